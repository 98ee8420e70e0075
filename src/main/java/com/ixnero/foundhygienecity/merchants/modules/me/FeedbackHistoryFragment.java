/*
 * Shows a paged list of feedback entries of one kind, chosen by the "type" argument, loaded ten at
 * a time from SellerApi.loadOpinions. initConfig wires the load-state wrapper, pull-to-refresh,
 * the list and load-more, and initContent then requests page 1. Every request goes through
 * fetchData, whose observer handles results by page: page 1 replaces the list and switches the
 * load state, while later pages append or end or fail load-more. The page field is shared between
 * the load-more listener and fetchData, and getCachedView memoizes views by id until onDestroyView
 * clears them.
 */
package com.ixnero.foundhygienecity.merchants.modules.me;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.base.BaseFragment;
import com.ixnero.foundhygienecity.merchants.entity.FeedbackHistoryItem;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

import common.util.CommonUtils;
import app.annotation.ContentLayout;
import app.http.ApiException;
import zenrevia.kotlin.base.loadUtil.LoadService;
import zenrevia.kotlin.base.loadUtil.LoadUtils;
import zenrevia.kotlin.base.loadUtil.callback.Callback;
import zenrevia.kotlin.base.loadUtil.callback.EmptyCallback;
import zenrevia.kotlin.base.loadUtil.callback.NetworkErrorCallback;
import zenrevia.kotlin.base.loadUtil.callback.LoadingCallback;
import zenrevia.kotlin.base.loadUtil.callback.ErrorCallback;
import app.http2.LoggingHttpObserver;
import app.seller.api.SellerApi;

@ContentLayout(R.layout.fragment_feedback_history)
public final class FeedbackHistoryFragment extends BaseFragment {

    /**
     * Binds one history row; the type is fixed at construction, so every row in one adapter shows
     * or hides the reply section the same way.
     */
    public static final class HistoryAdapter extends BaseQuickAdapter<FeedbackHistoryItem, BaseViewHolder> {

        public final int type;

        public HistoryAdapter(int type) {
            super(R.layout.item_feedback_history);
            this.type = type;
        }

        @Override
        public void convert(BaseViewHolder helper, FeedbackHistoryItem item) {
            final int type = this.type;
            helper.setText(R.id.tv_submit_time, item.getCreate_time())
                    .setText(R.id.tv_feedback_content, item.getFk_content());
            // The reply section is only shown for type 1
            if (type == 1) {
                helper.setGone(R.id.expandable_view, true)
                        .setText(R.id.tv_reply_time, item.getReply_time())
                        .setText(R.id.tv_reply_content, item.getReply_content());
            } else {
                helper.setGone(R.id.expandable_view, false);
            }
        }
    }

    public LoadService<?> loadService;

    public HistoryAdapter adapter;

    /**
     * Last page requested that did not fail, starting at 1. Load-more advances it before fetching.
     */
    public int page = 1;

    @Override
    public void initConfig(Bundle savedInstanceState) {
        // Wraps the refresh layout so loading, empty and error screens can replace it; retrying
        // from any of those screens restarts at page 1.
        loadService = LoadUtils.getDefault().register((SmartRefreshLayout) getCachedView(R.id.refresh_layout), new Callback.OnReloadListener() {
            @Override
            public void onReload(Class<? extends Callback> page) {
                fetchData(1);
            }
        });

        ((SmartRefreshLayout) getCachedView(R.id.refresh_layout)).setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout it) {
                fetchData(1);
            }
        });

        RecyclerView recycler_view = (RecyclerView) getCachedView(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));

        // Without arguments the type defaults to 0, which leaves the reply section hidden.
        int argumentType = getArguments() != null ?
                getArguments().getInt("type") : 0;
        adapter = new HistoryAdapter(argumentType);
        RecyclerView recycler_view1 = (RecyclerView) getCachedView(R.id.recycler_view);
        recycler_view1.setAdapter(adapter);

        BaseQuickAdapter baseAdapter = adapter;
        // Load-more increments the shared page before fetching, so after page 2 loads the next
        // request asks for page 3.
        baseAdapter.setOnLoadMoreListener(
                new BaseQuickAdapter.RequestLoadMoreListener() {

                    @Override
                    public final void onLoadMoreRequested() {
                        fetchData(++page);
                    }
                }, (RecyclerView) getCachedView(R.id.recycler_view));
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        fetchData(1);
    }

    /**
     * The page parameter is captured by the observer below, so each response is handled for the
     * page it asked for even if the field changes meanwhile.
     */
    public final void fetchData(final int page) {
        this.page = page;

        // The full-screen loading overlay appears only on a first-page load with no rows yet; a
        // pull-to-refresh over existing rows keeps them visible and relies on the refresh header
        // instead.
        if (page == 1 && adapter.getData().isEmpty()) {
            loadService.showCallback(LoadingCallback.class);
        }

        // The type is re-read from the arguments on every fetch, so it matches the adapter's type
        // only while the arguments stay the same.
        int argumentType = getArguments() != null ?
                getArguments().getInt("type") : 0;
        // Pages hold 10 items; a shorter page is the last one
        CommonUtils.subscribe(CommonUtils.bindLifecycle(SellerApi.getInstance().loadOpinions(argumentType, page, 10), this),
                new LoggingHttpObserver(null, 1) {
                    @Override
                    public void onErrorReport(ApiException e) {
                        // A first-page failure stops the refresh header and replaces the whole
                        // list with an empty, network or generic error screen, the last one
                        // carrying the server message.
                        if (page <= 1) {
                            ((SmartRefreshLayout) FeedbackHistoryFragment.this.getCachedView(R.id.refresh_layout)).finishRefresh(false);
                            switch (e.errorType) {
                                case EMPTY:
                                    loadService.loadLayout.showCallback(EmptyCallback.class);
                                    break;
                                case ERROR_NETWORK:
                                    loadService.loadLayout.showCallback(NetworkErrorCallback.class);
                                    break;
                                default:
                                    loadService.loadLayout.showCallback(ErrorCallback.class, e.getErrorMessage());
                                    break;
                            }
                        } else {
                            // An empty later page just ends load-more and leaves the page counter
                            // advanced.
                            if (e.errorType == ApiException.ErrorType.EMPTY) {
                                adapter.loadMoreEnd();
                            } else {
                                // Other failures roll the counter back so a retry asks for the
                                // same page again: if page 3 fails, page becomes 2 and the next
                                // load-more requests 3 again.
                                FeedbackHistoryFragment.this.page = page - 1;
                                adapter.loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Object result) {
                        List<FeedbackHistoryItem> data = (List<FeedbackHistoryItem>) result;
                        // A null or empty list is routed through onErrorReport as EMPTY, so an
                        // empty success and an empty error share one path.
                        if (data == null || data.isEmpty()) {
                            onErrorReport(new ApiException(ApiException.ErrorType.EMPTY));
                        } else {

                            if (page <= 1) {
                                // For example, seven items on page 1 replace the list, stop the
                                // refresh header, end load-more because 7 < 10, and show the
                                // content.
                                adapter.setNewData(data);
                                ((SmartRefreshLayout) FeedbackHistoryFragment.this.getCachedView(R.id.refresh_layout)).finishRefresh();
                                if (data.size() < 10) {
                                    adapter.loadMoreEnd();
                                }
                                loadService.showSuccess();
                            } else {

                                // Ten items on a later page are appended and load-more stays armed
                                // for the next page.
                                adapter.addData(data);
                                if (data.size() < 10) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            }
                        }
                    }
                });
    }

    public HashMap _$_findViewCache;

    /**
     * Returns null when the fragment has no view yet; otherwise the first lookup per id is stored,
     * and a null result is looked up again next time.
     */
    public View getCachedView(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }

        View view = (View) _$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = getView();
            if (view == null) {
                return null;
            }
            view = view.findViewById(i);
            _$_findViewCache.put(Integer.valueOf(i), view);
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache after the view is destroyed keeps lookups from returning views of an
        // old view hierarchy.
        clearViewCache();
    }
}
