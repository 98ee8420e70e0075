/*
 * Shows a paged list of seller coupons of the kind given by the "type" argument, ten per request,
 * with pull-to-refresh, load-more, a detail screen on tap and a confirmed stop action. initConfig
 * wires the load-state service, the refresh layout, the RecyclerView and the adapter listeners,
 * and initContent then fetches page 1. getData and the load-more listener share the page field:
 * load-more bumps it, getData records the page it asks for, and a failed later page steps it back.
 * Results flow from SellerApi2 through a lifecycle-bound observer into the adapter or into empty,
 * network-error or error screens. getData reads the lateinit adapter and loadService, so
 * initConfig must run before any fetch.
 */
package com.ixnero.foundhygienecity.merchants.modules.coupon

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.seller.api.SellerApi2
import app.annotation.ContentLayout
import app.http.ApiException
import zenrevia.kotlin.base.loadUtil.LoadService
import zenrevia.kotlin.base.loadUtil.LoadUtils
import zenrevia.kotlin.base.loadUtil.callback.EmptyCallback
import zenrevia.kotlin.base.loadUtil.callback.ErrorCallback
import zenrevia.kotlin.base.loadUtil.callback.LoadingCallback
import zenrevia.kotlin.base.loadUtil.callback.NetworkErrorCallback
import zenrevia.kotlin.base.loadUtil.callback.Callback
import app.http2.LoggingHttpObserver
import app.util.resColor
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixnero.foundhygienecity.merchants.R
import com.ixnero.foundhygienecity.merchants.base.BaseActivity
import com.ixnero.foundhygienecity.merchants.base.BaseMainFragment
import com.ixnero.foundhygienecity.merchants.entity.CouponItem
import com.kongzue.dialog.v3.MessageDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import common.util.CommonUtils
import io.reactivex.disposables.Disposable

@ContentLayout(R.layout.fragment_coupon)
class CouponFragment : BaseMainFragment() {
    /**
     * Starts again from page 1; unlike refresh and reload, it sends no coupon_top broadcast.
     */
    override fun reShowClick() {
        getData(1)
    }

    /**
     * Sends an intent with action coupon_top through the host activity so other receivers can
     * refresh; nothing is sent when the fragment has no activity.
     */
    private fun sendRefreshCouponTop() {
        val intent = Intent("coupon_top")
        activity?.sendBroadcast(intent)
    }

    private lateinit var adapter: Adapter
    private lateinit var loadService: LoadService<*>

    override fun initConfig(savedInstanceState: Bundle?) {
        // Wraps the refresh layout so loading, empty and error screens can replace it; reloading
        // from one of those screens fetches page 1 and also broadcasts coupon_top.
        loadService = LoadUtils.getDefault().register<Any>(
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout),
            object : Callback.OnReloadListener {
                override fun onReload(callback: Class<out Callback>?) {
                    getData()
                    sendRefreshCouponTop()
                }
            }
        )

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener(
            object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    getData()
                    sendRefreshCouponTop()
                }
            }
        )
        requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .setLayoutManager(LinearLayoutManager(context))
        // A missing type argument falls back to 0; the adapter keeps it to style rows and to
        // decide whether the stop button shows.
        adapter = Adapter(arguments?.getInt("type") ?: 0)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).setAdapter(adapter)

        adapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // page is bumped before the request; onErrorReport lowers it again when that page
                // fails for any reason other than empty.
                page++
                getData(page)
            }
        }, requireView().findViewById(R.id.recycler_view))

        // Tapping a row opens the detail screen with that coupon's bon_id as the id extra;
        // this.adapter is the fragment field, because the lambda's own adapter parameter shadows
        // it.
        adapter.setOnItemClickListener { adapter, view, position ->
            CommonUtils.startActivity(
                this@CouponFragment,
                CouponDetailActivity::class.java,
                block = { i ->
                    i.putExtra("id", this.adapter.data[position].bon_id)
                }
            )
        }

        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                // Only the stop button is handled; its position is captured now and passed to
                // disable once the user confirms.
                R.id.tv_stop -> {
                    MessageDialog.build(activity as BaseActivity)
                        .setMessage("确认要进行此操作吗？")
                        .setOkButton(
                            "确认停用"
                        ) { baseDialog, v ->
                            disable(this.adapter.data[position].bon_id, position)
                            false
                        }
                        .setCancelButton("我再想想", CancelDialogListener).show()
                }
            }
        }

    }

    override fun initContent(savedInstanceState: Bundle?) {
        getData(1)
    }

    /**
     * Last page asked for; getData writes it and the load-more listener increments it.
     */
    private var page: Int = 1

    private fun getData(pageNo: Int = 1) {
        page = pageNo
        // The full-screen loading state appears only for page 1 on an empty list, so a
        // pull-to-refresh over existing rows keeps them on screen.
        if (pageNo == 1) {
            if (adapter.data.isEmpty())
                loadService.showCallback(LoadingCallback::class.java)
        }
        CommonUtils.subscribe(
            CommonUtils.bindLifecycle(
                SellerApi2.getInstance().getSellerBonList(
                    arguments?.getInt("type") ?: 0,
                    pageNo,
                    10
                ), this
            ),
            object : LoggingHttpObserver<List<CouponItem>>() {
                override fun onSuccess(data: List<CouponItem>?) {
                    // A null or empty reply is treated as an EMPTY error, so page 1 shows the
                    // empty screen and a later page ends load-more.
                    if (data.isNullOrEmpty()) {
                        onErrorReport(ApiException(ApiException.ErrorType.EMPTY))
                        return
                    }
                    // Page 1 replaces the list and ends the refresh; fewer than 10 rows, e.g. 7,
                    // means there is no second page, so load-more is closed at once.
                    if (pageNo <= 1) {
                        adapter.setNewData(data)
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                            .finishRefresh()
                        if (data.size < 10) {
                            adapter.loadMoreEnd()
                        }
                        loadService.showSuccess()
                    } else {
                        // Later pages append: a full page of 10 leaves load-more open for the next
                        // one, while e.g. 4 rows marks the end.
                        adapter.addData(data)
                        if (data.size < 10) {
                            adapter.loadMoreEnd()
                        } else {
                            adapter.loadMoreComplete()
                        }
                    }
                }

                override fun onErrorReport(e: ApiException) {
                    // For page 1, the refresh finishes as failed and a state screen is picked by
                    // errorType; only the generic error screen carries the message.
                    if (pageNo <= 1) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                            .finishRefresh(false)
                        when (e.errorType) {
                            ApiException.ErrorType.EMPTY -> loadService.loadLayout.showCallback(
                                EmptyCallback::class.java
                            )
                            ApiException.ErrorType.ERROR_NETWORK -> loadService.loadLayout.showCallback(
                                NetworkErrorCallback::class.java
                            )
                            else -> loadService.loadLayout.showCallback(
                                ErrorCallback::class.java,
                                e.errorMessage
                            )
                        }
                    } else {
                        // On a later page, EMPTY just means the list is complete, e.g. 30 rows
                        // followed by an empty page 4.
                        if (e.errorType == ApiException.ErrorType.EMPTY)
                            adapter.loadMoreEnd()
                        else {
                            // Stepped back, so the footer's retry asks for the failed page again.
                            page = pageNo - 1
                            adapter.loadMoreFail()
                        }
                    }

                }
            })

    }

    /**
     * Stops a coupon by bon_id through stopBonus; a loading tip shows on subscribe, and
     * onErrorDetail hides it.
     */
    private fun disable(id: String?, position: Int) {
        CommonUtils.subscribe(
            CommonUtils.bindLifecycle(SellerApi2.getInstance().stopBonus(id), this),
            object : LoggingHttpObserver<Any>() {
                override fun onSuccess(data: Any?) {
                    // Removes the row at the position captured at click time, then confirms with a
                    // toast.
                    adapter.remove(position)
                    CommonUtils.showToast("已停用")
                }

                override fun onSubscribed(d: Disposable) {
                    showTipLoading()
                }

                override fun onErrorDetail(e: ApiException?) {
                    hideTipLoading()
                }

                override fun onErrorReport(e: ApiException) {
                    CommonUtils.showErrorToast(e.errorMessage)
                }
            })
    }

    /**
     * Binds one CouponItem per row; type 1 uses theme colours and shows the stop button, while any
     * other type greys the label and counts and hides the button.
     */
    private class Adapter(val type: Int) : BaseQuickAdapter<CouponItem, BaseViewHolder>(
        R.layout.item_coupon
    ) {
        override fun convert(helper: BaseViewHolder, item: CouponItem) {
            // Registering tv_stop makes its clicks reach the child-click listener set in
            // initConfig.
            helper.addOnClickListener(R.id.tv_stop)
                .setText(R.id.tv_name, item.bon_name)
                .setText(R.id.tv_label, item.bon_type_text)
                .setText(R.id.tv_date, item.start_time + " 至 " + item.end_time)
                .setText(R.id.tv_total, item.total_num)
                .setText(R.id.tv_user, item.ling_num)
                .setText(R.id.tv_use, item.yong_num)
                .setGone(R.id.tv_stop, type == 1)
                .setBackgroundColor(
                    R.id.view_label,
                    if (type == 1) mContext.resColor(R.color.themeColor) else Color.parseColor("#ACACAC")
                )
                .setTextColor(
                    R.id.tv_total,
                    if (type == 1) mContext.resColor(R.color.themeDarkColor) else Color.parseColor(
                        "#999999"
                    )
                )
                .setTextColor(
                    R.id.tv_user,
                    if (type == 1) mContext.resColor(R.color.themeDarkColor) else Color.parseColor(
                        "#999999"
                    )
                )
                .setTextColor(
                    R.id.tv_use,
                    if (type == 1) mContext.resColor(R.color.themeDarkColor) else Color.parseColor(
                        "#999999"
                    )
                )
        }


    }

}
