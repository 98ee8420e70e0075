/*
 * Fetches a single complaint or violation record and fills in its description and its status,
 * worded by ComplaintActivity.statusText. The load layer registered over the content area shows a
 * loading page while the request runs, the content on success, or an error page. That error page's
 * retry runs load() again, which reads both extras from the intent afresh.
 */
package com.ixnero.foundhygienecity.merchants.modules.complaint;

import android.os.Bundle;
import android.widget.TextView;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.base.BaseActivity;
import com.ixnero.foundhygienecity.merchants.entity.ComplaintItem;

import app.annotation.ContentLayout;
import app.http.ApiException;
import app.http2.LoggingHttpObserver;
import app.seller.api.SellerApi;
import common.util.CommonUtils;
import io.reactivex.disposables.Disposable;
import zenrevia.kotlin.base.loadUtil.LoadService;
import zenrevia.kotlin.base.loadUtil.LoadUtils;
import zenrevia.kotlin.base.loadUtil.callback.ErrorCallback;
import zenrevia.kotlin.base.loadUtil.callback.LoadingCallback;
import zenrevia.kotlin.base.loadUtil.callback.NetworkErrorCallback;

/** One complaint or violation: extras jubao_id (its renwu_id) and type (1 violation, 2 complaint). */
@ContentLayout(R.layout.activity_complaint_detail)
public final class ComplaintDetailActivity extends BaseActivity {
    public LoadService<?> loadService;

    @Override
    public void initConfig(Bundle savedInstanceState) {
        // Only layout_content is covered by the load pages, and their retry callback re-enters
        // load() so a failed fetch can be repeated.
        loadService = LoadUtils.getDefault().register(findViewById(R.id.layout_content), callback -> load());
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        load();
    }

    public void load() {
        String id = getIntent().getStringExtra("jubao_id");
        // A missing type extra defaults to 1, so the record is fetched as a violation.
        int type = getIntent().getIntExtra("type", 1);
        CommonUtils.subscribe(CommonUtils.bindLifecycle(SellerApi.getInstance().loadComplaintDetail(id, type), this),
                new LoggingHttpObserver<ComplaintItem>() {
                    @Override
                    public void onSubscribed(Disposable d) {
                        // The loading page goes up at subscription, so a retry from the error page
                        // shows it too.
                        loadService.showCallback(LoadingCallback.class);
                    }

                    @Override
                    public void onSuccess(ComplaintItem item) {
                        ((TextView) findViewById(R.id.tv_content)).setText("问题描述：" + item.getRw_detail());
                        ((TextView) findViewById(R.id.tv_status)).setText("处理结果：" + ComplaintActivity.statusText(item.getRw_status()));
                        // Both texts are set before the content is revealed.
                        loadService.showSuccess();
                    }

                    @Override
                    public void onErrorReport(ApiException e) {
                        // Network failures get their own page; any other error shows the generic
                        // error page with the server's message.
                        if (e.type == ApiException.ErrorType.ERROR_NETWORK) {
                            loadService.showCallback(NetworkErrorCallback.class);
                        } else {
                            loadService.showCallback(ErrorCallback.class, e.getErrorMessage());
                        }
                    }
                });
    }
}
