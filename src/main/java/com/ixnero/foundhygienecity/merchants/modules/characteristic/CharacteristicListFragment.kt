/*
 * Shows a paged list of a seller's goods for the type passed in the fragment arguments, with
 * pull-to-refresh, load-more and full-screen loading, empty and error states managed through a
 * LoadService. getData fetches pages of 10: page 1 replaces the rows and broadcasts the shelf
 * counts, and later pages append. Row buttons open a confirmation dialog and then call operation,
 * or open the edit screen. After a shelf change, a refresh is broadcast to the type 0 and type 1
 * lists. The receiver registered in initContent reloads this list when its type's refresh action
 * arrives and is unregistered in onDestroyView.
 */
package com.ixnero.foundhygienecity.merchants.modules.characteristic

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.bindLifecycle
import app.util.showErrorToast
import app.util.setSpanText
import app.util.showToast
import app.util.startActivityForResult
import app.annotation.ContentLayout
import app.http.ApiException
import app.http2.LoggingHttpObserver
import zenrevia.kotlin.base.loadUtil.LoadService
import zenrevia.kotlin.base.loadUtil.LoadUtils
import zenrevia.kotlin.base.loadUtil.callback.EmptyCallback
import zenrevia.kotlin.base.loadUtil.callback.ErrorCallback
import zenrevia.kotlin.base.loadUtil.callback.LoadingCallback
import zenrevia.kotlin.base.loadUtil.callback.NetworkErrorCallback
import zenrevia.kotlin.base.span.SpanText
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixnero.foundhygienecity.merchants.R
import app.seller.api.SellerApi2
import com.ixnero.foundhygienecity.merchants.base.BaseActivity
import com.ixnero.foundhygienecity.merchants.base.BaseFragment
import com.ixnero.foundhygienecity.merchants.entity.CharacteristicEntity
import com.ixnero.foundhygienecity.merchants.entity.CharacteristicItem
import com.kongzue.dialog.v3.MessageDialog
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.recycler_refresh.*

@ContentLayout(R.layout.recycler_refresh)
class CharacteristicListFragment : BaseFragment() {


    // Holds the page last requested: load-more raises it before the call, and a failed load-more
    // lowers it again.
    private var page = 1
    private val adapter = Adapter()
    // Stays null until initConfig registers it, and search uses that null to ignore calls that
    // come earlier.
    private var loadService: LoadService<*>? = null
    // Sent with every page request, so refresh and load-more keep the same filter until search is
    // called again.
    private var search: String? = null

    // Stores the keyword and restarts from page 1, so a successful result replaces the current
    // rows instead of appending to them.
    fun search(content: String?) {
        if (loadService == null) return
        this.search = content
        getData(1)
    }

    // Page 1 replaces the rows and any later page appends to them. Because each page holds 10
    // items, a short page ends load-more: with 23 goods, pages 1 and 2 return 10 each and page 3
    // returns 3, which calls loadMoreEnd.
    fun getData(page: Int = 1) {
        this.page = page
        // The full-screen loading state appears only while the list is empty, so a refresh over
        // existing rows leaves them visible.
        if (page == 1 && adapter.data.isEmpty()) {
            loadService?.showCallback(LoadingCallback::class.java)
        }
        // The type defaults to 0 when no arguments are set, and the same value picks the refresh
        // action this fragment listens to.
        SellerApi2.getInstance()
            .getSellerGoodsList(
                arguments?.getInt("type") ?: 0,
                page, search, 10
            )
            .bindLifecycle(this)
            .subscribe(object : LoggingHttpObserver<CharacteristicEntity?>() {
                override fun onSuccess(data: CharacteristicEntity?) {
                    val info = data?.info
                    // A null body or empty info is turned into an EMPTY error, so the empty screen
                    // and end-of-list handling live only in onErrorReport.
                    if (data == null || info == null || info.isEmpty()) {
                        onErrorReport(ApiException(ApiException.ErrorType.EMPTY))
                    } else {
                        if (page <= 1) {
                            // On the first page, the s_num and x_num counts go out as the "shang"
                            // and "xia" extras, with 0 when a count is null.
                            activity?.sendBroadcast(Intent("characteristicNum").apply {
                                putExtra("shang", data.s_num ?: 0)
                                putExtra("xia", data.x_num ?: 0)
                            })
                            adapter.setNewData(info)
                            // Any exception from finishing the refresh is ignored, so the rows and
                            // success state below are still applied.
                            try {
                                refresh_layout.finishRefresh()
                            } catch (_: Exception) {
                            }
                            // Fewer than 10 rows on the first page means there is no second page
                            // to load.
                            if (info.size < 10) adapter.loadMoreEnd()
                            loadService?.showSuccess()
                        } else {
                            adapter.addData(info)
                            if (info.size < 10) adapter.loadMoreEnd()
                            else adapter.loadMoreComplete()
                        }
                    }
                }

                override fun onErrorReport(error: ApiException) {
                    // A first-page failure replaces the whole content with a state screen: a
                    // network screen, the empty screen, or a general error screen with the
                    // message.
                    if (page <= 1) {
                        try {
                            refresh_layout.finishRefresh(false)
                        } catch (_: Exception) {
                        }
                        when (error.errorType) {
                            ApiException.ErrorType.ERROR_NETWORK -> {
                                loadService?.showCallback(NetworkErrorCallback::class.java)
                            }
                            ApiException.ErrorType.EMPTY -> {
                                loadService?.showCallback(EmptyCallback::class.java)
                            }
                            else -> {
                                loadService?.showCallback(ErrorCallback::class.java, error.message)
                            }
                        }
                    } else {
                        // EMPTY on a later page means the previous page was exactly the last one.
                        // For example, with 20 goods, page 3 returns nothing and load-more ends.
                        if (error.errorType == ApiException.ErrorType.EMPTY)
                            adapter.loadMoreEnd()
                        else {
                            // Stepped back, so the footer's retry asks for the failed page again.
                            this@CharacteristicListFragment.page = page - 1
                            adapter.loadMoreFail()
                        }
                    }
                }
            })
    }

    override fun initConfig(savedInstanceState: Bundle?) {
        // The LoadService wraps the refresh layout, and its retry action reloads page 1 through
        // getData's default page.
        loadService = LoadUtils.getDefault().register<Any>(refresh_layout) {
            getData()
        }
        refresh_layout.setOnRefreshListener {
            getData()
        }
        recycler_view.layoutManager = LinearLayoutManager(context)
        recycler_view.adapter = adapter
        // The page is incremented before fetching, so page always names the request in flight.
        adapter.setOnLoadMoreListener({
            getData(++page)
        }, recycler_view)
        // Remove confirms first and then runs operation type 3. Edit opens
        // AddCharacteristicActivity with request code 1, passing the goods id and the item. Action
        // toggles the shelf state.
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.btn_remove -> {
                    MessageDialog.show(
                        activity as BaseActivity, "确认要删除此商品", null, "确认删除", "我在想想"
                    ).setOnOkButtonClickListener { _, _ ->
                        operation(adapter.data[position].goods_id, 3, position)
                        false
                    }
                }
                R.id.btn_edit -> {
                    startActivityForResult(AddCharacteristicActivity::class.java, 1) {
                        putExtra("id", adapter.data[position].goods_id)
                        putExtra("data", adapter.data[position] as Parcelable)
                    }
                }
                R.id.action -> {
                    // An enabled value of "1" means the goods are on the shelf, so the dialog
                    // offers taking them off (type 2). Any other value offers putting them back
                    // (type 1), matching the label set in the adapter.
                    if (adapter.data[position].enabled == "1") {
                        MessageDialog.show(
                            activity as BaseActivity,
                            "确认要将此商品下架", null, "确认下架", "我在想想"
                        ).setOnOkButtonClickListener { _, _ ->
                            operation(adapter.data[position].goods_id, 2, position)
                            false
                        }
                    } else {
                        MessageDialog.show(
                            activity as BaseActivity,
                            "确认要将此商品重新上架", null, "确认上架", "我在想想"
                        ).setOnOkButtonClickListener { _, _ ->
                            operation(adapter.data[position].goods_id, 1, position)
                            false
                        }
                    }
                }
            }
        }
    }

    override fun initContent(savedInstanceState: Bundle?) {
        // The receiver's action adds the type to the prefix; type 1, for example, listens for
        // "characteristicRefresh1".
        getData(1)
        activity?.registerReceiver(
            receiver,
            IntentFilter("characteristicRefresh${arguments?.getInt("type") ?: 0}")
        )
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result, whatever its request or result code, reloads page 1 so edits made on the
        // edit screen appear.
        getData(1)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registerReceiver call in initContent.
        activity?.unregisterReceiver(receiver)
    }

    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Reloads page 1 whenever a broadcast matching the filter arrives.
            getData()
        }
    }

    // type: 1 puts the goods on the shelf, 2 takes them off, 3 deletes them
    private fun operation(goodsId: String?, type: Int, position: Int) {
        // The same removeGoods call serves all three operations, with type choosing the action.
        SellerApi2.getInstance()
            .removeGoods(goodsId, type)
            .bindLifecycle(this)
            .subscribe(object : LoggingHttpObserver<Any?>() {
                override fun onSuccess(data: Any?) {
                    // A delete drops only the row at the given position and does not reload. A
                    // shelf change instead broadcasts to both type lists, so this fragment also
                    // reloads through its own receiver when its type is 0 or 1.
                    if (type == 3) {
                        adapter.remove(position)
                        showToast("删除成功")
                    } else {
                        activity?.sendBroadcast(Intent("characteristicRefresh0"))
                        activity?.sendBroadcast(Intent("characteristicRefresh1"))
                        if (type == 1) {
                            showToast("已上架")
                        } else if (type == 2)
                            showToast("已下架")
                    }
                }

                override fun onErrorReport(error: ApiException) {
                    showErrorToast(error.message)
                }

                // The loading tip is shown when the subscription starts and is hidden here.
                override fun onErrorDetail(error: ApiException?) {
                    hideTipLoading()
                }

                override fun onSubscribed(d: Disposable) {
                    showTipLoading()
                }
            })
    }


    // Binds one CharacteristicItem to the item_characteristic row layout and wires its three child
    // buttons to the fragment's click listener.
    private class Adapter :
        BaseQuickAdapter<CharacteristicItem, BaseViewHolder>(R.layout.item_characteristic) {
        override fun convert(helper: BaseViewHolder, item: CharacteristicItem) {
            // goods_img_full is split on commas and only the first entry is loaded, with the
            // loading drawable shown as a placeholder.
            Glide.with(mContext).load(
                item.goods_img_full?.split(",")?.get(0)
            ).placeholder(R.drawable.loading).into(helper.getView<ImageView>(R.id.goods_img))
            helper
                .addOnClickListener(R.id.action)
                .addOnClickListener(R.id.btn_edit)
                .addOnClickListener(R.id.btn_remove)
                .setGone(R.id.is_off_shelf, item.enabled != "1")
                .setGone(R.id.tv_off_shelf, item.enabled != "1")
                .setText(R.id.goods_name, item.goods_name)
                .setGone(R.id.tag_dian, item.goods_tags?.contains("1") == true)
                .setGone(R.id.tag_nong, item.goods_tags?.contains("2") == true)
                .setText(R.id.collect_number, "${item.sc_num}收藏")
                .setText(R.id.share_number, "${item.fx_num}分享")
                .setText(R.id.action, if (item.enabled == "1") "下架" else "重新上架")
            // The price is built as a coloured "¥" followed by the new price in the same colour at
            // 1.4x size, then the old price after spaces in plain style. A missing price shows
            // fixed placeholder text instead.
            helper.getView<TextView>(R.id.tv_price).setSpanText(SpanText("¥").apply {
                color(Color.parseColor("#E24D1B"))
                append(SpanText(item.new_price ?: "未知").apply {
                    color(Color.parseColor("#E24D1B"))
                    size(1.4f)
                })
                append(SpanText("    ¥${item.old_price ?: "未知"}"))
            })
        }
    }

}
