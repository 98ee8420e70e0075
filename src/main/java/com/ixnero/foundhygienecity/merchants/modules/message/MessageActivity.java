/*
 * Shows a paged list of messages, each with an HTML body drawn in a WebView. initContent loads
 * page 1. Pull-to-refresh and the load layout's reload both call loadPageDefault with mask 1,
 * which also loads page 1, while scrolling to the end raises the shared page field and loads the
 * next page. Each request asks for 10 items and either replaces the adapter's data (page 1) or
 * appends to it. The load service switches between loading, empty, error and content states only
 * while the list is still empty.
 */
package com.ixnero.foundhygienecity.merchants.modules.message;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.base.BaseActivity;
import com.ixnero.foundhygienecity.merchants.entity.MessageItem;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

import app.seller.api.GongyongApi;
import app.annotation.ContentLayout;
import app.http.ApiException;
import app.http2.LoggingHttpObserver;
import zenrevia.kotlin.base.loadUtil.LoadService;
import zenrevia.kotlin.base.loadUtil.LoadUtils;
import zenrevia.kotlin.base.loadUtil.callback.Callback;
import zenrevia.kotlin.base.loadUtil.callback.EmptyCallback;
import zenrevia.kotlin.base.loadUtil.callback.ErrorCallback;
import zenrevia.kotlin.base.loadUtil.callback.LoadingCallback;
import zenrevia.kotlin.base.loadUtil.callback.NetworkErrorCallback;
import common.util.CommonUtils;
import io.reactivex.disposables.Disposable;

@ContentLayout(R.layout.activity_message)
public final class MessageActivity extends BaseActivity {

    public MessageAdapter adapter = new MessageAdapter();
    /**
     * Set in initConfig; the request callbacks read it through getLoadService, so it must be
     * registered before any request reports back.
     */
    public LoadService<?> loadService;

    /**
     * Current 1-based page. The load-more listener raises it before calling loadPage, and a failed
     * later page rolls it back by one.
     */
    public int page = 1;
    public final void loadPage(int page) {
        this.page = page;
        // The page size of 10 here is the same number onSuccess compares against to detect the
        // last page; bindLifecycle ties the request to this activity.
        CommonUtils.subscribe(CommonUtils.bindLifecycle(GongyongApi.getInstance().getMessageList(page, 10, 0, 1, 0), this),
                new LoggingHttpObserver(null, 1) {
                    @Override
                    public void onSubscribed(Disposable d) {
                        // The full-screen loading state is shown only while nothing is listed, so
                        // a refresh or load-more keeps the current list visible.
                        if (adapter.getData().isEmpty()) {
                            getLoadService(MessageActivity.this).loadLayout.showCallback(LoadingCallback.class);
                        }
                    }

                    @Override
                    public void onSuccess(Object result) {
                        List<MessageItem> data = (List<MessageItem>) result;
                        // An empty later page just ends load-more and falls through to showSuccess
                        // below.
                        if (page > 1 && (data == null || data.isEmpty())) {
                            adapter.loadMoreEnd();
                        } else if (data == null || data.isEmpty()) {
                            // An empty first page shows the empty state and returns, so the
                            // showSuccess at the end does not replace it.
                            getLoadService(MessageActivity.this).loadLayout.showCallback(EmptyCallback.class);
                            return;
                        } else {
                            if (page <= 1) {
                                adapter.setNewData(data);
                                // Fewer than 10 items means no further page, e.g. 7 items on page
                                // 1 stops load-more at once.
                                if (data.size() < 10) adapter.loadMoreEnd();
                                getLoadService(MessageActivity.this).showSuccess();
                            } else {
                                adapter.addData(data);
                                // A short later page ends the list; a full one, e.g. 10 items on
                                // page 3, re-arms load-more for page 4.
                                if (data.size() < 10) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            }
                        }

                        // Reached for every non-empty result and for an empty later page.
                        getLoadService(MessageActivity.this).showSuccess();
                    }

                    // Stops the pull-to-refresh animation, passing false as the success flag
                    // whenever an exception is given.
                    @Override
                    public void onErrorDetail(ApiException e) {
                        ((SmartRefreshLayout) findCachedView(R.id.refresh_layout)).finishRefresh(e == null);
                    }

                    @Override
                    public void onErrorReport(ApiException e) {
                        // With nothing listed, the whole screen shows a state chosen by the error
                        // type; otherwise the list stays and only the load-more footer reacts.
                        if (adapter.getData().isEmpty()) {
                            switch (e.type) {
                                case EMPTY:
                                    getLoadService(MessageActivity.this).loadLayout.showCallback(EmptyCallback.class);
                                    break;
                                case ERROR_NETWORK:
                                    getLoadService(MessageActivity.this).loadLayout.showCallback(NetworkErrorCallback.class);
                                    break;
                                default:
                                    getLoadService(MessageActivity.this).loadLayout.showCallback(ErrorCallback.class, e.getErrorMessage());
                                    break;
                            }
                        } else {
                            // A failing page 1 while data is shown (a refresh) leaves both the
                            // list and page unchanged.
                            if (page > 1) {
                                if (e.type == ApiException.ErrorType.EMPTY) {
                                    adapter.loadMoreEnd();
                                } else {
                                    // The parameter shadows the field, so the field is written
                                    // explicitly: if page 3 fails, page becomes 2 and the next
                                    // load-more raises it to 3 again, retrying the same page.
                                    MessageActivity.this.page = page - 1;
                                    adapter.loadMoreFail();
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void initConfig(Bundle savedInstanceState) {
        // State views overlay the refresh layout, and reloading from any of them starts again at
        // page 1.
        loadService = LoadUtils.getDefault().register((SmartRefreshLayout) findCachedView(R.id.refresh_layout),  new Callback.OnReloadListener() {
            @Override
            public final void onReload(Class<? extends Callback> callback) {
                loadPageDefault(MessageActivity.this, 0, 1);
            }
        });

        ((RecyclerView) findCachedView(R.id.recycler_view)).setLayoutManager(new LinearLayoutManager(this, 1, false));
        ((RecyclerView) findCachedView(R.id.recycler_view)).setAdapter(adapter);

        ((SmartRefreshLayout) findCachedView(R.id.refresh_layout)).setOnRefreshListener(new OnRefreshListener() {
            @Override
            public final void onRefresh(RefreshLayout it) {
                loadPageDefault(MessageActivity.this, 0, 1);
            }
        });
        // Bound to the recycler view; it raises page before loading, so the field always names the
        // last page requested.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public final void onLoadMoreRequested() {
                ++page;
                loadPage(page);
            }
        }, (RecyclerView) findCachedView(R.id.recycler_view));
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        // First load, which shows the loading state because the adapter is still empty.
        loadPage(1);
    }

    public static final class MessageAdapter extends BaseQuickAdapter<MessageItem, BaseViewHolder> {
        public MessageAdapter() {
            super(R.layout.adapter_layout_message_item);
        }

        @SuppressLint({"SetJavaScriptEnabled"})
        @Override
        public void convert(BaseViewHolder helper, MessageItem item) {
            // A null create time becomes empty text, and the visibility flag passed is true only
            // for a non-null, non-empty time.
            helper.setText(R.id.tv_time, item.getCreate_time() != null ? item.getCreate_time() : "")
                    .setGone(R.id.tv_time, item.getCreate_time() != null && item.getCreate_time().length() != 0)
                    .setText(R.id.tv_notice, item.getTz_title());

            WebView webView = helper.getView(R.id.web_view);
            // Recycled views already carry these settings; configure each WebView only once
            if (!webView.getSettings().getJavaScriptEnabled()) {
                webView.getSettings().setSupportZoom(false);
                webView.getSettings().setDisplayZoomControls(false);
                webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                // Enabling JavaScript last also marks the WebView as configured for the check
                // above, and fitImagesToWidth needs it.
                webView.getSettings().setJavaScriptEnabled(true);

                // The client captures the WebView from its first binding; since setup runs once
                // per view, that is the same view on later binds.
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // Runs after every page load, because the load below replaces the document
                        // on each bind.
                        fitImagesToWidth(webView);
                        super.onPageFinished(view, url);
                    }
                });
            }

            // Every bind loads the item's HTML again, which fires onPageFinished and refits the
            // images.
            webView.loadDataWithBaseURL(null, item.getTz_content(), "text/html", "utf-8", null);
        }

        // Limits every image in the loaded HTML to the view width, keeping its aspect ratio
        public final void fitImagesToWidth(WebView webView) {
            // Runs as a javascript: URL against the current document, so it only affects images
            // already loaded.
            webView.loadUrl("javascript:(function(){"
                    + "var objs = document.getElementsByTagName('img'); "
                    + "for(var i=0;i<objs.length;i++)  "
                    + "{"
                    + "var img = objs[i];       "
                    + "img.style.maxWidth = '100%'; img.style.height = 'auto';  "
                    + "}"
                    + "})()");
        }
    }

    /**
     * Static accessor the anonymous request callbacks use to reach loadService.
     */
    public static LoadService getLoadService(MessageActivity activity) {
        return activity.loadService;
    }

    // Uses page 1 instead of the given page when bit 0 of mask is set
    public static void loadPageDefault(MessageActivity messageActivity, int page, int mask) {
        // For example, mask 1 with page 0 loads page 1, while mask 0 with page 3 loads page 3.
        messageActivity.loadPage((mask & 1) != 0 ? 1 : page);
    }

    public HashMap viewCache;

    /**
     * Lookups are memoized by id; a null result is stored but looked up again on the next call,
     * because the cached value reads back as null.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }
}
