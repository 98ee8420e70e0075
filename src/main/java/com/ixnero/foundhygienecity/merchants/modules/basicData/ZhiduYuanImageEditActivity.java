/*
 * Lets the user change the image list of a seller record and upload it. initConfig fills a
 * 3-column grid from the extra_image_urls and extra_image_url_halfs intent lists, wires the commit
 * button and then attaches ChangeMarker, which sets isChange when the adapter calls it.
 * CommitClick checks the selection and upload state, joins the half URLs with commas and sends
 * them with extra_id and extra_type through uploadSellerSystem, handing the result to
 * ZhiduYuanImageEditCallback. Back presses go through the adapter's startAction to BackAction,
 * which asks for confirmation while isChange is set and otherwise leaves through exit.
 */
package com.ixnero.foundhygienecity.merchants.modules.basicData;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.annotation.ContentLayout;
import app.util.CommonUtilsKt;
import zenrevia.kotlin.base.widget.toolbar.KTitleBar;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.adapter.MediaSelectorAdapter;
import com.ixnero.foundhygienecity.merchants.base.BaseActivity;
import com.kongzue.dialog.v3.MessageDialog;

import app.basicdata.edit.DialogDismissListener;
import app.basicdata.edit.ZhiduYuanConfirmClickListener;
import app.basicdata.edit.ZhiduYuanImageEditCallback;
import app.seller.api.SellerApi;
import common.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

@ContentLayout(R.layout.activity_zhidu_yuan_image_edit)
public final class ZhiduYuanImageEditActivity extends BaseActivity {
    public HashMap _$_findViewCache;
    /**
     * False until ChangeMarker runs and never reset in this class, so once it is set every
     * BackAction run shows the confirm dialog.
     */
    public boolean isChange;
    public final MediaSelectorAdapter adapter = new MediaSelectorAdapter(MediaSelectorAdapter.SelectorStyle.IMAGE);

    final class CommitClick extends Lambda<Unit> implements Function1<View, Unit> {
        CommitClick() {
            super(1);
        }

        @Override
        public Unit invoke(View it) {
            // The checks run in order: an empty selection, an upload still running, then a failed
            // upload each stop with a toast, so the request goes out only when there are items and
            // the adapter is in neither upload state.
            if ((ZhiduYuanImageEditActivity.this.adapter.getSelectorData().isEmpty())) {
                CommonUtils.showToast("请选择添加图片");
            } else if (ZhiduYuanImageEditActivity.this.adapter.getFinishState() == MediaSelectorAdapter.FinishState.UPLOAD_ING) {
                CommonUtils.showToast("图片上传中，请稍后");
            } else if (ZhiduYuanImageEditActivity.this.adapter.getFinishState() == MediaSelectorAdapter.FinishState.UPLOAD_FAIL) {
                CommonUtils.showToast("有图片上传失败，请点击重试");
            } else {
                String halfUrls;
                if (ZhiduYuanImageEditActivity.this.adapter.getSelectorData().isEmpty()) {
                    halfUrls = null;
                } else {
                    // Example: half URLs "a" and "b" build "a,b," and the substring drops the
                    // trailing comma to give "a,b".
                    StringBuilder stringBuilder = new StringBuilder();
                    for (MediaSelectorAdapter.MediaSelectorItem item : ZhiduYuanImageEditActivity.this.adapter.getSelectorData()) {
                        stringBuilder.append(item.getUrlHalf()).append(',');
                    }
                    halfUrls = stringBuilder.substring(0, (stringBuilder.length() - 1));
                }
                String title = ZhiduYuanImageEditActivity.this.getIntent().getIntExtra("extra_type", 1) == 1 ? "我的管理制度" : "我的应急预案";
                // The request carries the record id from extra_id, which is null when that extra
                // is absent, and the joined half URLs; it is bound to this activity's lifecycle.
                CommonUtils.subscribe(CommonUtils.bindLifecycle(SellerApi.getInstance().uploadSellerSystem(ZhiduYuanImageEditActivity.this.getIntent().getStringExtra("extra_id"), ZhiduYuanImageEditActivity.this.getIntent().getIntExtra("extra_type", 1), 2, title, halfUrls, null), ZhiduYuanImageEditActivity.this), new ZhiduYuanImageEditCallback(ZhiduYuanImageEditActivity.this));
            }
            return Unit.INSTANCE;
        }
    }

    final class ChangeMarker extends Lambda<Unit> implements Function0<Unit> {
        ChangeMarker() {
            super(0);
        }

        @Override
        public Unit invoke() {
            ZhiduYuanImageEditActivity.this.isChange = true;
            return Unit.INSTANCE;
        }
    }

    public final class BackAction extends Lambda<Unit> implements Function0<Unit> {
        public final ZhiduYuanImageEditActivity activity = ZhiduYuanImageEditActivity.this;

        BackAction() {
            super(0);
        }

        @Override
        public Unit invoke() {
            // With unsaved edits, a confirm dialog offers leaving through
            // ZhiduYuanConfirmClickListener or cancelling through DialogDismissListener; without
            // them the screen leaves at once.
            if ((ZhiduYuanImageEditActivity.this.isChange)) {
                MessageDialog.build(ZhiduYuanImageEditActivity.this).setTitle("提示").setMessage("您修改的信息未提交，是否退出？").setOkButton("退出", new ZhiduYuanConfirmClickListener(this)).setCancelButton("取消", DialogDismissListener.INSTANCE).show();
            } else {
                ZhiduYuanImageEditActivity.exit(ZhiduYuanImageEditActivity.this);
            }
            return Unit.INSTANCE;
        }
    }

    // Runs the default back navigation, bypassing the unsaved-changes prompt
    public static final void exit(ZhiduYuanImageEditActivity activity) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void configTitleBar(KTitleBar titleBar) {
        titleBar.title(getIntent().getIntExtra("extra_type", 1) == 1 ? "管理制度" : "应急预案");
    }

    @Override
    public void initConfig(Bundle bundle) {
        RecyclerView recyclerView = (RecyclerView) findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        RecyclerView recyclerView2 = (RecyclerView) findView(R.id.recycler_view);
        recyclerView2.setAdapter(this.adapter);
        Button button = (Button) findView(R.id.btn_commit);
        CommonUtilsKt.doOnClickFilterDouble(button, new CommitClick());
        // Both lists come from the caller; a missing URL list leaves the grid empty.
        ArrayList<String> stringArrayListExtra = getIntent().getStringArrayListExtra("extra_image_urls");
        ArrayList<String> halfUrls = getIntent().getStringArrayListExtra("extra_image_url_halfs");
        MediaSelectorAdapter mediaSelectorAdapter = this.adapter;
        ArrayList<MediaSelectorAdapter.MediaSelectorItem> arrayList = new ArrayList<>();
        if ((stringArrayListExtra != null)) {
            int position = 0;
            // Each URL is paired with the half URL at the same index, so when the half list is
            // present it must be at least as long as the URL list; a missing half list gives null
            // halves.
            for (String url : stringArrayListExtra) {
                int position2 = position + 1;
                arrayList.add(new MediaSelectorAdapter.MediaSelectorItem(url, "vnd.android.cursor.dir/image", halfUrls != null ? halfUrls.get(position) : null));
                position = position2;
            }
        }
        mediaSelectorAdapter.setNewData(arrayList);
        // Attached after setNewData with the intent's images; isChange then tracks changes
        // reported from here on.
        this.adapter.setDataChangeListener(new ChangeMarker());
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the adapter's startAction along with BackAction. Leaving then happens
        // only through exit.
        this.adapter.startAction(new BackAction());
    }

    // Caches view lookups by id
    public View findView(int id) {
        // Same lookup cache as ZhiduYuanActivity: a null result is stored, but it is looked up
        // again on the next call.
        if ((this._$_findViewCache == null)) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if ((view == null)) {
            view = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
