/*
 * Lists the shop's staff from loadStaff and opens the editor to add or change a member. getData
 * drives a LoadService wrapped around the list: it shows loading on subscribe, the list on
 * success, and the empty or error page on failure, and that page's retry calls getData again. The
 * add button and a row tap both go through edit, and a RESULT_OK under REQUEST_EDIT triggers a
 * full reload rather than a local update.
 */
package com.ixnero.foundhygienecity.merchants.modules.basicData;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.base.BaseActivity;
import com.ixnero.foundhygienecity.merchants.entity.StaffEntity;

import java.util.List;

import app.annotation.ContentLayout;
import app.http.ApiException;
import app.http2.LoggingHttpObserver;
import app.seller.api.SellerApi;
import common.util.CommonUtils;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import zenrevia.kotlin.base.loadUtil.LoadService;
import zenrevia.kotlin.base.loadUtil.LoadUtils;
import zenrevia.kotlin.base.loadUtil.callback.EmptyCallback;
import zenrevia.kotlin.base.loadUtil.callback.ErrorCallback;
import zenrevia.kotlin.base.loadUtil.callback.LoadingCallback;

/**
 * 从业人员：服务器上的员工列表；“添加”和点一行打开 AddStaffActivity（编辑时带 extra "data"），提交成功后重新加载.
 */
@ContentLayout(R.layout.activity_staff_manager)
public final class StaffManagerActivity extends BaseActivity {
    /**
     * Must match the check in onActivityResult; a result under any other code is ignored.
     */
    public static final int REQUEST_EDIT = 1;
    public final Adapter adapter = new Adapter();
    public LoadService<?> loadService;

    @Override
    public void initConfig(Bundle bundle) {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The lambda runs on a retry from the empty or error page.
        loadService = LoadUtils.getDefault().register(recyclerView, callback -> getData());
        // position indexes the adapter's current data, which is replaced wholesale on every
        // successful load.
        adapter.setOnItemClickListener((a, view, position) -> edit(adapter.getItem(position)));
        findViewById(R.id.btn_add).setOnClickListener(v -> edit(null));
    }

    @Override
    public void initContent(Bundle bundle) {
        getData();
    }

    private void edit(StaffEntity staff) {
        // For an add the extra is put as null, which AddStaffActivity reads as no member, so the
        // editor opens empty.
        CommonUtils.startActivityForResult(this, AddStaffActivity.class, REQUEST_EDIT, 1, intent -> {
            intent.putExtra("data", staff);
            return Unit.INSTANCE;
        });
    }

    public void getData() {
        CommonUtils.subscribe(CommonUtils.bindLifecycle(SellerApi.getInstance().loadStaff(), this),
                new LoggingHttpObserver<List<StaffEntity>>() {
                    @Override
                    public void onSubscribed(Disposable d) {
                        loadService.showCallback(LoadingCallback.class);
                    }

                    @Override
                    public void onSuccess(List<StaffEntity> staff) {
                        // setNewData replaces the whole list, so a reload never duplicates rows.
                        adapter.setNewData(staff);
                        loadService.showSuccess();
                    }

                    @Override
                    public void onErrorReport(ApiException e) {
                        // An EMPTY error means the server had no staff, so it gets the empty page
                        // instead of an error message.
                        if (e.errorType == ApiException.ErrorType.EMPTY) {
                            loadService.showCallback(EmptyCallback.class);
                        } else {
                            loadService.showCallback(ErrorCallback.class, e.getErrorMessage());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) getData();
    }

    /** The yyyy-MM-dd part of a stored date; empty when there is none. */
    static String day(String date) {
        // Longer values keep their first ten characters; for example, a 19-character date-time
        // keeps its yyyy-MM-dd part. Shorter values are returned unchanged.
        return date == null ? "" : date.length() < 10 ? date : date.substring(0, 10);
    }

    public static final class Adapter extends BaseQuickAdapter<StaffEntity, BaseViewHolder> {
        public Adapter() {
            super(R.layout.item_staff);
        }

        @Override
        public void convert(BaseViewHolder holder, StaffEntity item) {
            holder.setText(R.id.tv_name, item.getName()).setText(R.id.tv_phone, item.getPhone())
                    .setText(R.id.tv_expire_date, "健康证到期：" + day(item.getExpire_date()));
            CommonUtils.loadImage((ImageView) holder.getView(R.id.iv_portrait), item.getPic_full());
        }
    }
}
