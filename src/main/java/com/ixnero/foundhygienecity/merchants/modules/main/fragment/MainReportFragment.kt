/*
 * Drives the merchant home report screen: a status-bar spacer that gains elevation once the page
 * scrolls, a banner, a grid of feature modules, a hygiene label with star row, and a paged list of
 * violation complaints. Cached module and user data fill the screen first in initConfig, then
 * onResume and pull-to-refresh call loadPage with page 1. That call also sends the seller-home and
 * message requests to observers that receive this fragment, and every call fetches one page of
 * complaints. The page field is shared by the load-more listener, which increments it, and the
 * error callback, which rolls it back on failure.
 */
package com.ixnero.foundhygienecity.merchants.modules.main.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import cn.bingoogolapple.bgabanner.BGABanner
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixnero.foundhygienecity.merchants.R
import com.ixnero.foundhygienecity.merchants.base.BaseMainFragment
import com.ixnero.foundhygienecity.merchants.entity.ComplaintItem
import com.ixnero.foundhygienecity.merchants.entity.LoginEntity
import com.ixnero.foundhygienecity.merchants.entity.MainReportEntity
import com.ixnero.foundhygienecity.merchants.modules.WebViewActivity
import com.ixnero.foundhygienecity.merchants.modules.basicData.BasicDataActivity
import com.ixnero.foundhygienecity.merchants.modules.basicData.CertificatesActivity
import com.ixnero.foundhygienecity.merchants.modules.basicData.StaffManagerActivity
import com.ixnero.foundhygienecity.merchants.modules.basicData.ZhiduYuanActivity
import com.ixnero.foundhygienecity.merchants.modules.complaint.ComplaintActivity
import com.ixnero.foundhygienecity.merchants.modules.complaint.ComplaintDetailActivity
import com.ixnero.foundhygienecity.merchants.modules.inspectionReport.InspectionReportActivity
import com.ixnero.foundhygienecity.merchants.modules.message.MessageActivity
import com.ixnero.foundhygienecity.merchants.modules.news.NewsPublishActivity
import com.ixnero.foundhygienecity.merchants.modules.peixun.PeixunDetailActivity
import com.ixnero.foundhygienecity.merchants.seller.SellerVideoActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.header.ClassicsHeader
import app.seller.api.GongyongApi
import app.seller.api.SellerApi
import app.cache.LastMessageTitleKey
import app.cache.MainModelsKey
import app.cache.UserInfoKey
import app.main.MainReportObserver
import app.main.MessageBubbleObserver
import app.main.StarLevelExplainAction
import app.main.StarLevelInfoAction
import app.annotation.ContentLayout
import app.http.ApiException
import app.http2.LoggingHttpObserver
import zenrevia.kotlin.base.span.SpanText
import app.util.doOnClickFilterDouble
import app.util.getStatusBarHeight
import app.util.resColor
import app.util.setGone
import app.util.setStatusBarLightMode
import app.util.setVisible
import zenrevia.kotlin.base.widget.DividerItemDecoration
import app.util.CommonUtilsKt
import common.util.CommonUtils
import app.util.bindLifecycle
import app.util.setSpanText
import app.util.startActivity
import unnamed.IntentTypeSetter as ZhiduYuanIntentBlocks
import kotlinx.android.synthetic.main.fragment_main_report.*
import kotlin.math.abs

@ContentLayout(R.layout.fragment_main_report)
class MainReportFragment : BaseMainFragment() {

    /**
     * Runs each time the fragment becomes visible, so the status bar mode is set again by this
     * screen rather than kept from the previous one.
     */
    override fun onVisible() {
        activity?.setStatusBarLightMode(false)
    }

    override fun reShowClick() {
        // Puts the layout straight into the refreshing state
        refresh_layout.autoRefresh()
    }

    /**
     * Returns null whenever the fragment has no root view, that is, before its view exists or
     * after it is destroyed.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    companion object {
        // Exposes the private modules adapter as a static method so that Java code can reach it.
        @JvmStatic
        fun getModulesAdapter(fragment: MainReportFragment) = fragment.modulesAdapter
    }

    /**
     * Only the monitor button reads this here: a value of "1" in jiankong opens the video screen,
     * and a null entity falls through to the toast.
     */
    var mainReportEntity: MainReportEntity? = null


    @SuppressLint("RestrictedApi")
    override fun initConfig(savedInstanceState: Bundle?) {
        // The spacer takes the real status bar height; the cast requires its parent to be a
        // LinearLayout, or it throws ClassCastException.
        val layoutParams = view_status_bar.layoutParams as LinearLayout.LayoutParams
        layoutParams.height = getStatusBarHeight()
        view_status_bar.layoutParams = layoutParams

        // Guarded at API 21 because the elevation effect below uses translationZ.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scroll_view.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                when {
                    // Example: at density 3, dp(16) is 48 px, so a scrollY of 49 raises the spacer
                    // and 48 or less lowers it. The equality checks start an animation only when
                    // translationZ sits at an end value, so repeated scroll events don't restart
                    // it.
                    scrollY > CommonUtils.dp(16f) -> {
                        if (view_status_bar.translationZ == 0f) {
                            view_status_bar.animate()
                                .translationZ(CommonUtils.dp(16f).toFloat())
                        }
                    }
                    else -> {
                        if (view_status_bar.translationZ == CommonUtils.dp(16f).toFloat()) {
                            view_status_bar.animate().translationZ(0f)
                        }
                    }
                }
            })
        }

        iv_wenhao.setOnClickListener {
            startActivity(WebViewActivity::class.java, block = StarLevelExplainAction.INSTANCE)
        }
        tv_shuoming.setOnClickListener {
            startActivity(WebViewActivity::class.java, block = StarLevelInfoAction.INSTANCE)
        }

        // BannerImageLoader fills each page; the delegate below handles taps on it.
        banner_view.setAdapter(BannerImageLoader)
        banner_view.setDelegate(object :
            BGABanner.Delegate<View, Any> {
            override fun onBannerItemClick(
                banner: BGABanner,
                itemView: View,
                model: Any?,
                position: Int
            ) {
                // Content type "3" opens the banner's H5 URL in the web view. Any other type opens
                // the training detail screen with its id, title and creation time, and a model
                // that is not a TopBanner only shows a toast.
                if (model is MainReportEntity.TopBanner) {
                    if (model.content_type == "3") {
                        val intent = Intent(context, WebViewActivity::class.java)
                        intent.putExtra("title", model.peixun_title)
                        intent.putExtra("url", model.h5_url)
                        startActivity(intent)
                    } else {
                        startActivity(PeixunDetailActivity::class.java) {
                            it.putExtra("extra_id", model.peixun_id)
                            it.putExtra("extra_title", model.peixun_title)
                            it.putExtra("extra_time", model.create_time)
                        }
                    }
                } else {
                    CommonUtils.showToast("失败")
                }
            }

        })

        refresh_layout.setPrimaryColorsId(android.R.color.transparent, R.color.cl_theme_white)
        // The arrow icon can only be set when the header is the classic header; other header types
        // keep their default.
        if (refresh_layout.refreshHeader is ClassicsHeader) {
            (refresh_layout.refreshHeader as ClassicsHeader).setArrowResource(R.drawable.ic_refresh)
        }

        // Uses the default page of 1, so a pull reloads everything and resets paging.
        refresh_layout.setOnRefreshListener {
            loadPage()
        }

        // Four columns; modules come from the cache further down.
        recycler_modules_view.layoutManager = GridLayoutManager(context, 4)
        recycler_modules_view.adapter = modulesAdapter
        modulesAdapter.setOnItemClickListener { _, _, position ->
            // Ignore clicks within 400 ms of the previous one
            val current = System.currentTimeMillis()
            // Example: with a click at 1000 ms, one at 1300 is ignored and does not move
            // lastClickTime, so one at 1500 passes (500 > 400). The timestamp lives in
            // CommonUtilsKt and is shared with any other code that uses it.
            if (current - CommonUtilsKt.lastClickTime > 400) {
                CommonUtilsKt.lastClickTime = current
                val item = modulesAdapter.data[position]
                // Module ids "1" to "8" map to screens, with "3" and "7" opening the same activity
                // under different intent blocks; any other id shows a coming-soon toast.
                when (item.id) {
                    "1" -> {
                        startActivity(
                            BasicDataActivity::class.java
                        )
                    }
                    "2" -> {
                        startActivity(
                            CertificatesActivity::class.java
                        )
                    }
                    "3" -> {
                        startActivity(
                            ZhiduYuanActivity::class.java,
                            block = ZhiduYuanIntentBlocks.INTENT_TYPE_FIRST
                        )
                    }
                    "4" -> {
                        startActivity(
                            StaffManagerActivity::class.java
                        )
                    }
                    "5" -> {
                        startActivity(
                            NewsPublishActivity::class.java
                        )
                    }
                    "6" -> {
                        startActivity(
                            ComplaintActivity::class.java
                        )
                    }
                    "7" -> {
                        startActivity(
                            ZhiduYuanActivity::class.java,
                            block = ZhiduYuanIntentBlocks.INTENT_TYPE_SECOND
                        )
                    }
                    "8" -> {
                        startActivity(InspectionReportActivity::class.java)
                    }
                    else -> {
                        CommonUtils.showToast("敬请期待")
                    }
                }
            }
        }

        recycler_violations_view.layoutManager = LinearLayoutManager(context)
        recycler_violations_view.adapter = violationsAdapter
        recycler_violations_view.addItemDecoration(DividerItemDecoration(
            DividerItemDecoration.DividerBuilder(context!!).apply {
                setHeight(R.dimen.dp_0_5)
                setDrawable(R.drawable.shape_divider)
            }
        ))
        // The header doubles as the list's status line: it starts as a loading text, and
        // loadPage's callbacks later change its text, click action and visibility.
        tvListHeaderView = TextView(context).apply {
            setBackgroundResource(R.color.cl_theme_white)
            setPaddingRelative(CommonUtils.dp(16f), CommonUtils.dp(24f), CommonUtils.dp(16f), CommonUtils.dp(36f))
            text = "加载中"
            gravity = Gravity.CENTER
        }
        violationsAdapter.addHeaderView(tvListHeaderView)
        violationsAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // Increments the field before the call, so each load-more asks for the page after the
            // last one requested that did not fail.
            loadPage(++page)
        }, recycler_violations_view)
        violationsAdapter.setOnItemClickListener { _, _, position ->
            startActivity(
                ComplaintDetailActivity::class.java
            ) {
                // The detail screen receives the complaint's renwu_id under the key "jubao_id",
                // together with a fixed type of 1.
                it.putExtra("jubao_id", violationsAdapter.data[position].renwu_id)
                it.putExtra("type", 1)
            }
        }

        btn_my_monitor.doOnClickFilterDouble {
            if (mainReportEntity?.jiankong == "1") {
                startActivity(SellerVideoActivity::class.java)
            } else {
                CommonUtils.showToast("您还没有安装监控")
            }
        }

        // Shows the last cached message title until the message request replaces it.
        tv_message.text = LastMessageTitleKey.instance.get()
        btn_message.doOnClickFilterDouble {
            startActivity(MessageActivity::class.java)
        }

        // Restores the module grid from the cached JSON; Gson returns null for a null string, and
        // that null is passed straight to setNewData.
        val list =
            Gson().fromJson<List<MainReportEntity.SellerMode?>?>(
                MainModelsKey.instance.get(),
                object : TypeToken<List<MainReportEntity.SellerMode?>?>() {}.type
            )
        modulesAdapter.setNewData(list)


        // Cached user info, if any, fills the hygiene label and stars before the network replies.
        UserInfoKey.instance.get()?.let { setBaseData(it) }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from any launched screen reloads page 1 and resets
        // paging.
        loadPage()
    }

    /**
     * Last page requested that has not been rolled back; loadPage's parameter shadows it, so code
     * inside loadPage must use this@MainReportFragment to reach the field.
     */
    private var page = 1
    fun loadPage(page: Int = 1) {
        // Only a first-page load also refreshes the seller home data and the message bubble;
        // load-more calls fetch complaints alone.
        if (page == 1) {
            SellerApi.getInstance()
                .loadSellerHome()
                .bindLifecycle(this)
                .subscribe(MainReportObserver(this))
            GongyongApi.getInstance()
                .getMessageList(1, 1, 0, 1, 0)
                .bindLifecycle(this)
                .subscribe(MessageBubbleObserver(this))
        }
        this.page = page
        // Asks for 10 items per page, the same size the success callback uses to detect the last
        // page.
        SellerApi.getInstance().loadComplaints(page, 10, null, 1)
            .bindLifecycle(this)
            .subscribe(object : LoggingHttpObserver<List<ComplaintItem>?>() {
                // The page used inside this observer is the captured parameter, not the field.
                // With an empty list the header shows the error: EMPTY shows a passive message,
                // while network and other errors offer tap-to-refresh unless a refresh is already
                // running. A failed page 1 with data already shown changes nothing, and the old
                // items stay.
                override fun onErrorReport(e: ApiException) {
                    if (violationsAdapter.data.isEmpty()) {
                        when (e.type) {
                            ApiException.ErrorType.EMPTY -> {
                                tvListHeaderView.text = "没有任何违规，继续努力哦"
                                tvListHeaderView.setOnClickListener(null)
                                tvListHeaderView.setVisible()
                            }
                            ApiException.ErrorType.ERROR_NETWORK -> {
                                tvListHeaderView.text = "网络连接异常，点击重试"
                                tvListHeaderView.doOnClickFilterDouble {
                                    if (refresh_layout.state != RefreshState.Refreshing)
                                        refresh_layout.autoRefresh()
                                }
                                tvListHeaderView.setVisible()
                            }
                            else -> {
                                tvListHeaderView.text = e.errorMessage
                                tvListHeaderView.doOnClickFilterDouble {
                                    if (refresh_layout.state != RefreshState.Refreshing)
                                        refresh_layout.autoRefresh()
                                }
                                tvListHeaderView.setVisible()
                            }
                        }
                    } else if (page > 1) {
                        // EMPTY on a later page ends paging. Other errors move the field back by
                        // one, so the next ++page asks for the same page again; for example, a
                        // failed page 3 sets the field to 2 and the retry requests 3.
                        if (e.type == ApiException.ErrorType.EMPTY)
                            violationsAdapter.loadMoreEnd()
                        else {
                            this@MainReportFragment.page = page - 1
                            violationsAdapter.loadMoreFail()
                        }
                    }
                }

                override fun onSuccess(data: List<ComplaintItem>?) {
                    // On a later page a null or empty reply ends paging. On page 1 it shows the
                    // no-violations message, and the adapter's current data is left untouched.
                    if (page > 1 && data.isNullOrEmpty()) {
                        violationsAdapter.loadMoreEnd()
                    } else if (data == null || data.isEmpty()) {
                        tvListHeaderView.text = "没有任何违规，继续努力哦"
                        tvListHeaderView.setOnClickListener(null)
                        tvListHeaderView.setVisible()
                    } else {
                        // Page 1 replaces the list. Fewer than 10 items marks the last page: 7
                        // items ends paging, while exactly 10 keeps load-more active.
                        if (page <= 1) {
                            violationsAdapter.setNewData(data)
                            if (data.size < 10) violationsAdapter.loadMoreEnd()
                        } else {
                            // Later pages append. loadMoreComplete re-arms the listener for the
                            // next page, and a short page ends paging.
                            violationsAdapter.addData(data)
                            if (data.size < 10) violationsAdapter.loadMoreEnd()
                            else violationsAdapter.loadMoreComplete()
                        }
                        // Once items are shown, the header status line is hidden.
                        tvListHeaderView.setGone()
                    }
                }

                // Ends the pull-to-refresh indicator from the complaints request only. An EMPTY
                // error counts as success, a null error finishes as success, and any other error
                // finishes as failed.
                override fun onErrorDetail(error: ApiException?) {
                    if (error?.type == ApiException.ErrorType.EMPTY) {
                        refresh_layout.finishRefresh()
                    } else {
                        refresh_layout.finishRefresh(error == null)
                    }
                }
            })
    }

    /**
     * Both adapters are created with the fragment, before initConfig attaches them to their lists.
     */
    private val modulesAdapter: ModulesAdapter = ModulesAdapter()
    private val violationsAdapter: ViolationsAdapter = ViolationsAdapter()
    /**
     * Assigned in initConfig; a complaints callback that ran before that would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var tvListHeaderView: TextView

    fun setBaseData(item: LoginEntity) {
        // Hygiene codes "0", "1" and "-1" map to passed, benchmark and failed; any other value,
        // including null, shows unknown.
        tv_title.text = when (item.weisheng) {
            "0" -> "卫生：合格"
            "1" -> "卫生：标杆"
            "-1" -> "卫生：不合格"
            else -> "卫生：未知"
        }
        // A null or non-numeric grade counts as 0, which removes every star.
        val grade = item.seller_grade?.toIntOrNull() ?: 0
        val count = star_layout.childCount
        // Brings the child count to the grade by adding or removing the difference. Example: grade
        // 5 with 3 stars inflates 2 more; grade 1 with 3 stars removes the first child twice.
        if (grade != count) {
            var difference = abs(grade - count)
            for (i in 0 until difference) {
                if (grade > count) {
                    View.inflate(context, R.layout.simp_star_item_view, star_layout)
                } else {
                    star_layout.removeViewAt(0)
                }
            }
        }
    }

    /**
     * Each row shows a black label followed by its value in grey: the problem description, then
     * the handling result.
     */
    class ViolationsAdapter : BaseQuickAdapter<ComplaintItem, BaseViewHolder>(R.layout.viol_item_view) {
        override fun convert(helper: BaseViewHolder, item: ComplaintItem) {
            helper.getView<TextView>(R.id.tv_content).setSpanText(SpanText("问题描述：").apply {
                append(SpanText(item.rw_detail.toString()).apply {
                    color(mContext.resColor(R.color.cl_grey_6))
                })
            })

            helper.getView<TextView>(R.id.tv_status).setSpanText(SpanText("处理结果：").apply {
                // Status codes "0", "1", "2" and "-1" mean untreated, in progress, rectified and
                // revoked; any other code shows an unknown-status text.
                append(SpanText(when (item.rw_status) {
                    "0" -> "未处理"
                    "1" -> "处理中"
                    "2" -> "已整改"
                    "-1" -> "已撤销"
                    else -> "未知状态"
                }).apply {
                    color(mContext.resColor(R.color.cl_grey_6))
                })
            })
        }
    }

    /**
     * Each grid cell loads the module icon from its URL with Glide and shows the module name below
     * it.
     */
    class ModulesAdapter : BaseQuickAdapter<MainReportEntity.SellerMode, BaseViewHolder>(R.layout.simp_item_view) {
        override fun convert(helper: BaseViewHolder, item: MainReportEntity.SellerMode) {
            Glide.with(mContext).load(item.icon)
                .into(helper.getView<ImageView>(R.id.iv_icon))
            helper.setText(R.id.tv_text, item.name)
        }
    }
}

/**
 * Stateless banner filler shared by every page of the banner.
 */
private object BannerImageLoader : BGABanner.Adapter<View, Any> {
    override fun fillBannerItem(
        banner: BGABanner,
        itemView: View,
        model: Any?,
        position: Int
    ) {
        // Models that are not TopBanner leave the recycled item view as it was.
        if (model is MainReportEntity.TopBanner) {
            // The play icon and its background overlay appear only when the item has a video URL;
            // both are set either way because item views are reused across pages.
            if (model.video_url.isNullOrEmpty()) {
                itemView.findViewById<AppCompatImageView>(R.id.iv_player).setGone()
                itemView.findViewById<View>(R.id.view_background).setGone()
            } else {
                itemView.findViewById<AppCompatImageView>(R.id.iv_player).setVisible()
                itemView.findViewById<View>(R.id.view_background).setVisible()
            }
            // The image is tied to the banner view's lifecycle, shows white while loading and grey
            // if loading fails.
            Glide.with(banner)
                .load(model.peixun_pic_full)
                .placeholder(R.color.cl_theme_white)
                .error(R.color.cl_grey_4)
                .into(itemView.findViewById<ImageView>(R.id.iv_icon))
        }
    }
}
