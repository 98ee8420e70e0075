/*
 * Shows the merchant's paged list of customer reviews, with summary counts in the header, three
 * toggle filters and a reply dialog for each review. initContent starts the first loadData call.
 * loadData asks SellerApi2 for one page of 10 items, fills the header, and then either replaces or
 * appends the adapter's list. Errors on the first page switch the LoadService overlay, and errors
 * on later pages set the adapter's load-more footer instead. The page and filterType fields are
 * shared by all of these paths: each filter click changes filterType and reloads from page 1, and
 * load-more moves page forward. A successful reply updates the clicked row in place rather than
 * reloading the list.
 */
package com.ixnero.foundhygienecity.merchants.modules.comment

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.bindLifecycle
import app.util.showErrorToast
import app.util.showToast
import app.seller.api.SellerApi2
import app.annotation.ScreenMode
import app.annotation.ContentLayout
import app.http.ApiException
import app.http2.LoggingHttpObserver
import zenrevia.kotlin.base.loadUtil.LoadService
import zenrevia.kotlin.base.loadUtil.LoadUtils
import zenrevia.kotlin.base.loadUtil.callback.EmptyCallback
import zenrevia.kotlin.base.loadUtil.callback.ErrorCallback
import zenrevia.kotlin.base.loadUtil.callback.Callback
import zenrevia.kotlin.base.loadUtil.callback.LoadingCallback
import zenrevia.kotlin.base.loadUtil.callback.NetworkErrorCallback
import app.util.doOnClickFilterDouble
import app.util.formatTime
import app.util.resColor
import app.util.setGone
import app.util.setVisible
import zenrevia.kotlin.base.widget.autofit.AutofitTextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixnero.foundhygienecity.merchants.R
import com.ixnero.foundhygienecity.merchants.adapter.MediaSelectorAdapter
import com.ixnero.foundhygienecity.merchants.base.BaseActivity
import com.ixnero.foundhygienecity.merchants.entity.CommentEntity
import com.kongzue.dialog.util.InputInfo
import com.kongzue.dialog.v3.InputDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.disposables.Disposable

/**
 * Hosts the review list and its filter chips; the layout comes from the ContentLayout annotation.
 */
@ContentLayout(R.layout.activity_comment)
@ScreenMode(0)
class CommentActivity : BaseActivity() {

    fun loadData(
        page: Int = 1
    ) {
        // Stored so that load-more can increment from it and so that a failed later page can step
        // it back.
        this.page = page
        // The full-screen loading overlay shows only when there is nothing on screen yet, so a
        // pull-to-refresh over existing rows keeps them visible.
        if (page == 1 && adapter.data.isNullOrEmpty()) loadService.showCallback(LoadingCallback::class.java)
        // Requests a fixed page size of 10, and bindLifecycle ties the request to this activity's
        // lifecycle.
        SellerApi2.getInstance()
            .getSellerMyPl(filterType, page, 10)
            .bindLifecycle(this)
            .subscribe(
            object : LoggingHttpObserver<CommentEntity>() {

                // The header counts are set before the list check, so an empty page still updates
                // them; a null response or field shows "--".
                override fun onSuccess(t: CommentEntity?) {
                    findViewById<TextView>(R.id.tv_coupon).text = t?.total ?: "--"
                    findViewById<AutofitTextView>(R.id.tv_fabulous).text = t?.total_zan ?: "--"
                    findViewById<AutofitTextView>(R.id.tv_tread).text = t?.total_cai ?: "--"
                    findViewById<AutofitTextView>(R.id.tv_scale).text = t?.haoplv ?: "--"
                    val list = t?.list
                    // An empty list is passed to onErrorReport as an EMPTY error, so page 1 shows
                    // the empty view and a later page ends load-more.
                    if (list.isNullOrEmpty()) {
                        onErrorReport(ApiException(ApiException.ErrorType.EMPTY))
                        return
                    }
                    // Page 1 replaces all rows. A page shorter than 10 is taken as the last one:
                    // for example, 7 items means loadMoreEnd and no further requests.
                    if (page <= 1) {
                        adapter.setNewData(list)
                        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                        if (list.size < 10) adapter.loadMoreEnd()
                        loadService.showSuccess()
                    } else {
                        // Later pages append. Exactly 10 items calls loadMoreComplete, which lets
                        // the next scroll to the bottom trigger another load.
                        adapter.addData(list)
                        if (list.size < 10) adapter.loadMoreEnd()
                        else adapter.loadMoreComplete()
                    }
                }

                // The result depends on which page failed: page 1 ends the refresh as unsuccessful
                // and picks an overlay by error type.
                override fun onErrorReport(e: ApiException) {
                    if (page <= 1) {
                        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(false)
                        when (e.type) {
                            ApiException.ErrorType.ERROR_NETWORK -> loadService.showCallback(
                                NetworkErrorCallback::class.java
                            )
                            ApiException.ErrorType.EMPTY -> loadService.showCallback(
                                EmptyCallback::class.java
                            )
                            else -> loadService.showCallback(
                                ErrorCallback::class.java,
                                e.errorMessage
                            )
                        }
                    } else {
                        // On a later page, EMPTY simply means there is no more data. Any other
                        // error steps the field back: for example, a failed page 3 sets page to 2,
                        // so the next ++page asks for 3 again.
                        if (e.type == ApiException.ErrorType.EMPTY) adapter.loadMoreEnd()
                        else {
                            // Stepped back, so the footer's retry asks for the failed page again.
                            this@CommentActivity.page = page - 1
                            adapter.loadMoreFail()
                        }
                    }
                }
            }
        )
    }

    /**
     * A single adapter instance is kept so that replies and paging update the rows already shown.
     */
    private val adapter = CommentAdapter()
    /**
     * The last page requested; load-more increments it before each call.
     */
    private var page = 1
    /**
     * 0 until a filter chip is clicked. The reply chip sets 1 or 2, the like chip sets 3 or 4, and
     * the picture chip sets 5 or 6.
     */
    private var filterType = 0
    /**
     * Assigned in initConfig; loadData reads it, so registration has to happen before the first
     * load.
     */
    private lateinit var loadService: LoadService<*>

    override fun initConfig(savedInstanceState: Bundle?) {
        // Wraps the refresh layout so the loading, empty and error overlays cover it. A reload
        // from any overlay fetches page 1 again with the current filter.
        loadService = LoadUtils.getDefault().register<Any>(findViewById<SmartRefreshLayout>(R.id.refresh_layout),
            object : Callback.OnReloadListener {
                override fun onReload(callback: Class<out Callback>?) {
                    loadData()
                }
            })
        // Pull-to-refresh always restarts from page 1.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener { loadData() }
        findViewById<RecyclerView>(R.id.recycler_view).run {
            layoutManager = LinearLayoutManager(this@CommentActivity, RecyclerView.VERTICAL, false)
            adapter = this@CommentActivity.adapter
        }
        // Pre-increment moves the field before the call, so after page 1 this requests page 2.
        adapter.setOnLoadMoreListener({ loadData(++page)}, findViewById(R.id.recycler_view))

        // 回复
        adapter.setOnItemChildClickListener { _, _, position ->
            InputDialog.build(this)
                .setTitle("请输入回复")
                .setMessage(null)
                .setInputInfo(InputInfo().setMAX_LENGTH(100).setMultipleLines(true))
                .setHintText("您的回复将同步展示到店铺详情，最多100字。")
                .setOkButton("确定") { dialog, view, inputStr ->
                    reply(adapter.data[position].dis_id,inputStr,position)
                    false
                }.show()
        }

        // 筛选
        findViewById<LinearLayout>(R.id.ll_filter_reply).doOnClickFilterDouble {
            // The first click after any other filter (0 or 3–6) selects 2, shown as "未回复". Later
            // clicks alternate: 2→1 shows "回复", and 1→2 shows "未回复".
            filterType = when (filterType) {
                1, 2 -> {
                    if (filterType == 1) {
                        findViewById<TextView>(R.id.tv_filter_reply).text = "未回复"
                        2
                    } else {
                        findViewById<TextView>(R.id.tv_filter_reply).text = "回复"
                        1
                    }
                }
                else -> {
                    findViewById<TextView>(R.id.tv_filter_reply).text = "未回复"
                    2
                }
            }
            // Highlights this chip's background, icon and text and resets the other two chips, so
            // only one filter group looks active at a time.
            findViewById<LinearLayout>(R.id.ll_filter_reply).setBackgroundResource(
                R.drawable.shape_theme_1_border_1
            )
            findViewById<LinearLayout>(R.id.ll_filter_fabulous).setBackgroundResource(
                R.drawable.shape_background_hui_border
            )
            findViewById<LinearLayout>(R.id.ll_filter_picture).setBackgroundResource(
                R.drawable.shape_background_hui_border
            )
            findViewById<AppCompatImageView>(R.id.iv_filter_reply).setColorFilter(
                                resColor(
                    R.color.theme_1
                )
            )
            findViewById<ImageView>(R.id.iv_filter_fabulous).colorFilter = null
            findViewById<ImageView>(R.id.iv_filter_picture).colorFilter = null
            findViewById<TextView>(R.id.tv_filter_reply).setTextColor(
                resColor(
                    R.color.text_1
                )
            )
            findViewById<TextView>(R.id.tv_filter_fabulous).setTextColor(
                resColor(
                    R.color.text_hui_2
                )
            )
            findViewById<TextView>(R.id.tv_filter_picture).setTextColor(
                resColor(
                    R.color.text_hui_2
                )
            )
            // Called with no argument, so it uses the default page 1: a filter change always
            // restarts paging and replaces the list.
            loadData()
        }
        findViewById<LinearLayout>(R.id.ll_filter_fabulous).doOnClickFilterDouble {
            // Same toggle pattern as the reply chip: from another filter it goes to 3 ("赞"), then
            // alternates 3→4 ("踩") and 4→3.
            filterType = when (filterType) {
                3, 4 -> {
                    if (filterType == 3) {
                        findViewById<TextView>(R.id.tv_filter_fabulous).text = "踩"
                        4
                    } else {
                        findViewById<TextView>(R.id.tv_filter_fabulous).text = "赞"
                        3
                    }
                }
                else -> {
                    findViewById<TextView>(R.id.tv_filter_fabulous).text = "赞"
                    3
                }
            }
            // Highlights the like chip and greys out the reply and picture chips.
            findViewById<LinearLayout>(R.id.ll_filter_reply).setBackgroundResource(
                R.drawable.shape_background_hui_border
            )
            findViewById<LinearLayout>(R.id.ll_filter_fabulous).setBackgroundResource(
                R.drawable.shape_theme_1_border_1
            )
            findViewById<LinearLayout>(R.id.ll_filter_picture).setBackgroundResource(
                R.drawable.shape_background_hui_border
            )
            findViewById<ImageView>(R.id.iv_filter_reply).colorFilter = null
            findViewById<AppCompatImageView>(R.id.iv_filter_fabulous).setColorFilter(
                resColor(
                    R.color.theme_1
                )
            )
            findViewById<ImageView>(R.id.iv_filter_picture).colorFilter = null
            findViewById<TextView>(R.id.tv_filter_reply).setTextColor(
                resColor(
                    R.color.text_hui_2
                )
            )
            findViewById<TextView>(R.id.tv_filter_fabulous).setTextColor(
                resColor(
                    R.color.text_1
                )
            )
            findViewById<TextView>(R.id.tv_filter_picture).setTextColor(
                resColor(
                    R.color.text_hui_2
                )
            )
            // Reloads from page 1 under the new like filter.
            loadData()
        }
        findViewById<LinearLayout>(R.id.ll_filter_picture).doOnClickFilterDouble {
            // From another filter it goes to 5 ("有图"), then alternates 5→6 ("无图") and 6→5.
            filterType = when (filterType) {
                5, 6 -> {
                    if (filterType == 5) {
                        findViewById<TextView>(R.id.tv_filter_picture).text = "无图"
                        6
                    } else {
                        findViewById<TextView>(R.id.tv_filter_picture).text = "有图"
                        5
                    }
                }
                else -> {
                    findViewById<TextView>(R.id.tv_filter_picture).text = "有图"
                    5
                }
            }
            // Highlights the picture chip and greys out the reply and like chips.
            findViewById<LinearLayout>(R.id.ll_filter_reply).setBackgroundResource(
                R.drawable.shape_background_hui_border
            )
            findViewById<LinearLayout>(R.id.ll_filter_fabulous).setBackgroundResource(
                R.drawable.shape_background_hui_border
            )
            findViewById<LinearLayout>(R.id.ll_filter_picture).setBackgroundResource(
                R.drawable.shape_theme_1_border_1
            )
            findViewById<ImageView>(R.id.iv_filter_reply).colorFilter = null
            findViewById<ImageView>(R.id.iv_filter_fabulous).colorFilter = null
            findViewById<AppCompatImageView>(R.id.iv_filter_picture).setColorFilter(
                resColor(
                    R.color.theme_1
                )
            )
            findViewById<TextView>(R.id.tv_filter_reply).setTextColor(
                resColor(
                    R.color.text_hui_2
                )
            )
            findViewById<TextView>(R.id.tv_filter_fabulous).setTextColor(
                resColor(
                    R.color.text_hui_2
                )
            )
            findViewById<TextView>(R.id.tv_filter_picture).setTextColor(
                resColor(
                    R.color.text_1
                )
            )
            // Reloads from page 1 under the new picture filter.
            loadData()

        }
    }

    /**
     * The first load, with filterType still 0.
     */
    override fun initContent(savedInstanceState: Bundle?) {
        loadData()
    }

    /**
     * Sends a reply for review did. The position is kept so that only that row is updated
     * afterwards.
     */
    fun reply(did: String?, content: String?, position: Int){
        SellerApi2.getInstance()
            .replyDiscussion(did,content)
            .bindLifecycle(this)
            .subscribe(
                object : LoggingHttpObserver<Any>() {
                    // The row is changed locally instead of being fetched again: setting
                    // reply_status to "1" makes convert show the reply block and hide the reply
                    // button.
                    override fun onSuccess(t: Any?) {
                        showToast("已回复")
                        // getItem can yield null, hence the ?. calls on each field.
                        adapter.getItem(position).also {
                            it?.reply_status = "1"
                            it?.reply_content = content
                            // The reply time is the device's current time, formatted here, not a
                            // value from the server.
                            it?.reply_time = System.currentTimeMillis().formatTime()

                        }
                        // Rebinds only this row through convert, so the rest of the list and the
                        // scroll position stay as they are.
                        adapter.notifyItemChanged(position)
                    }

                    // Hides the loading tip that onSubscribed showed.
                    override fun onErrorDetail(e: ApiException?) {
                        hideTipLoading()
                    }

                    // Shows the error message from the server or network layer as a toast.
                    override fun onErrorReport(e: ApiException) {
                        showErrorToast(e.errorMessage)
                    }

                    // The loading tip appears as soon as the request is subscribed.
                    override fun onSubscribed(d: Disposable) {
                        showTipLoading()
                    }
                }
            )
    }
    /**
     * Binds one review per row, including its nested picture grid and optional reply block.
     */
    class CommentAdapter :
        BaseQuickAdapter<CommentEntity.CommentItem, BaseViewHolder>(R.layout.rv_item_comment) {
        override fun convert(helper: BaseViewHolder, item: CommentEntity.CommentItem) {
            // While the avatar loads, or if there is none, the circle placeholder is shown.
            Glide.with(mContext).load(item.member_logo_full).placeholder(R.drawable.shape_radius_circle_background_dc).into(helper.getView<ImageView>(R.id.iv_avatar))
            // Registers tv_reply as a child-click source; this is what fires the reply dialog
            // listener set in initConfig.
            helper.addOnClickListener(R.id.tv_reply)
                .setText(R.id.tv_name, item.name ?: "**")
                .setText(R.id.tv_content, item.dis_content)
                .setText(R.id.tv_time, item.create_time)
            // Only "1" counts as a like. Any other value, null included, shows the dislike style:
            // the same icon rotated 180° on both axes, in a different tint.
            if (item.zan_type == "1") {
                helper.getView<AppCompatImageView>(R.id.iv_rotation).also {
                    it.rotation = 0F
                    it.rotationY = 0F
                    it.setColorFilter(Color.parseColor("#FA6906"))
                }
                helper.setText(R.id.tv_fabulous_or_tread, "赞了该商户")
            } else {
                helper.getView<AppCompatImageView>(R.id.iv_rotation).also {
                    it.rotation = 180F
                    it.rotationY = 180F
                    it.setColorFilter(Color.parseColor("#FEA509"))
                }
                helper.setText(R.id.tv_fabulous_or_tread, "踩了该商户")
            }
            // The nested grid is set up only the first time a recycled row is bound, when it has
            // no layout manager yet. Later binds reuse its MediaSelectorAdapter.
            helper.getView<RecyclerView>(R.id.recycler_view).also { recyclerView ->
                if (recyclerView.layoutManager == null) {
                    // Three columns, matching the 3 passed to the media adapter.
                    recyclerView.layoutManager = GridLayoutManager(mContext, 3)
                    recyclerView.adapter =
                        MediaSelectorAdapter(MediaSelectorAdapter.SelectorStyle.IMAGE, 3, false)
                }
                // Rows without pictures hide the grid so that no empty space is left.
                if (item.dis_pic_full.isNullOrEmpty()) recyclerView.setGone()
                else {
                    recyclerView.setVisible()
                    (recyclerView.adapter as MediaSelectorAdapter).setNewData(item.dis_pic_full.map {
                        // Each picture URL is wrapped with an image MIME type string for the media
                        // adapter.
                        MediaSelectorAdapter.MediaSelectorItem(it,"vnd.android.cursor.dir/image")
                    })
                }
            }
            // Both branches set both views. A recycled row therefore never keeps a reply block or
            // reply button from its previous item.
            if (item.reply_status == "1") {
                helper.setGone(R.id.ll_reply, true)
                    .setGone(R.id.tv_reply, false)
                    .setText(R.id.tv_time2, item.reply_time)
                    .setText(R.id.tv_content2, item.reply_content)
            } else {
                helper.setGone(R.id.ll_reply, false).setGone(R.id.tv_reply, true)
            }

        }
    }
}
