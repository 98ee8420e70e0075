package com.ixnero.foundhygienecity.merchants.modules.complaint;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.base.BaseActivity;
import com.ixnero.foundhygienecity.merchants.modules.main.fragment.MainReportFragment;

import app.annotation.ContentLayout;
import app.http2.PageObserver;
import app.seller.api.SellerApi;
import common.util.CommonUtils;
import kotlin.Unit;
import zenrevia.kotlin.base.loadUtil.LoadService;
import zenrevia.kotlin.base.loadUtil.LoadUtils;

/**
 * The complaints made against this shop (type 2; the home page lists the violations, type 1, in
 * the same rows), 10 a page. A row opens ComplaintDetailActivity with its jubao_id and type.
 */
@ContentLayout(R.layout.activity_complaint)
public final class ComplaintActivity extends BaseActivity {
    public static final int TYPE = 2;

    public final MainReportFragment.ViolationsAdapter adapter = new MainReportFragment.ViolationsAdapter();
    public LoadService<?> loadService;

    @Override
    public void initConfig(Bundle savedInstanceState) {
        RecyclerView list = findViewById(R.id.recycler_view);
        loadService = LoadUtils.getDefault().register(list, callback -> loadPage(1));
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // The next page follows the rows shown, so a failed page is asked for again on retry
        adapter.setOnLoadMoreListener(() -> loadPage(adapter.getData().size() / 10 + 1), list);
        adapter.setOnItemClickListener((a, view, position) ->
                CommonUtils.startActivity(this, ComplaintDetailActivity.class, 1, intent -> {
                    intent.putExtra("jubao_id", adapter.getItem(position).getRenwu_id());
                    intent.putExtra("type", TYPE);
                    return Unit.INSTANCE;
                }));
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        loadPage(1);
    }

    public void loadPage(int page) {
        CommonUtils.subscribe(CommonUtils.bindLifecycle(SellerApi.getInstance().loadComplaints(page, 10, null, TYPE), this),
                new PageObserver<>(adapter, loadService, page));
    }

    /** The text of rw_status, as the home page's violation rows show it. */
    public static String statusText(String status) {
        if ("0".equals(status)) return "未处理";
        if ("1".equals(status)) return "处理中";
        if ("2".equals(status)) return "已整改";
        if ("-1".equals(status)) return "已撤销";
        return "未知状态";
    }
}
