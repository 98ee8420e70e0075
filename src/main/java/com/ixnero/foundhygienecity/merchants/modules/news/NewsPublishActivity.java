/*
 * Lists the shop's news items page by page through PageObserver, which fills NewsAdapter and
 * drives the load layer for the page it is given. Page 1 is loaded on start, on retry from the
 * load layer, and after a publish returns RESULT_OK. Scrolling to the end asks for the page after
 * the rows already shown.
 */
package com.ixnero.foundhygienecity.merchants.modules.news;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.base.BaseActivity;
import com.ixnero.foundhygienecity.merchants.entity.InfoItem;

import app.annotation.ContentLayout;
import app.http2.PageObserver;
import app.seller.api.SellerApi;
import common.util.CommonUtils;
import kotlin.Unit;
import zenrevia.kotlin.base.loadUtil.LoadService;
import zenrevia.kotlin.base.loadUtil.LoadUtils;

/**
 * The news this shop has published, newest first, 10 a page. The title action opens
 * NewsPublishEditActivity; a publish there (RESULT_OK) reloads the list.
 */
@ContentLayout(R.layout.activity_news_publish)
public final class NewsPublishActivity extends BaseActivity {
    /**
     * Checked in onActivityResult to pick out the publish screen's result.
     */
    public static final int REQUEST_PUBLISH = 1;

    public final NewsAdapter adapter = new NewsAdapter();
    public LoadService<?> loadService;

    @Override
    public void initConfig(Bundle savedInstanceState) {
        // The title bar's 发布 action starts the editor for a result.
        getTitleBar().operationText("发布", () -> {
            CommonUtils.startActivityForResult(this, NewsPublishEditActivity.class, REQUEST_PUBLISH);
            return Unit.INSTANCE;
        });
        RecyclerView list = findViewById(R.id.recycler_view);
        // A retry from the load layer's pages restarts at page 1.
        loadService = LoadUtils.getDefault().register(list, callback -> loadPage(1));
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // The next page follows the rows shown, so a failed page is asked for again on retry
        adapter.setOnLoadMoreListener(() -> loadPage(adapter.getData().size() / 10 + 1), list);
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        loadPage(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PUBLISH && resultCode == RESULT_OK) {
            // Reloads from page 1 so the new item is included; a cancelled publish changes
            // nothing.
            loadPage(1);
        }
    }

    public void loadPage(int page) {
        // The page size is fixed at 10, matching the load-more arithmetic: with 20 rows shown, the
        // next request is page 3 (20 / 10 + 1).
        CommonUtils.subscribe(CommonUtils.bindLifecycle(SellerApi.getInstance().loadInfoList(page, 10), this),
                new PageObserver<>(adapter, loadService, page));
    }

    public static final class NewsAdapter extends BaseQuickAdapter<InfoItem, BaseViewHolder> {
        public NewsAdapter() {
            super(R.layout.item_news_publish);
        }

        @Override
        public void convert(BaseViewHolder helper, InfoItem item) {
            // Type name and creation time share one line, separated by two spaces.
            helper.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_time, item.getType_name() + "  " + item.getCreate_time())
                    .setText(R.id.tv_content, item.getContent());
        }
    }
}
