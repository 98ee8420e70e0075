/*
 * Lets the user edit a block of text passed in through the intent and submit it to the seller API
 * as either a management-system or an emergency-plan document. The "extra_type" extra decides
 * which: 1 means management system, and any other value means emergency plan. The title bar's
 * submit action calls commit, which rejects empty text and otherwise sends the content with the
 * intent's id and type. That request is bound to the activity's lifecycle, and its result goes to
 * ZhiduYuanTextEditCallback. A text watcher raises isChange on edits, and onBackPressed reads that
 * flag to choose between finishing at once and asking for confirmation first.
 */
package com.ixnero.foundhygienecity.merchants.modules.basicData;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import zenrevia.kotlin.base.widget.toolbar.KTitleBar;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.base.BaseActivity;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;

import app.basicdata.edit.ZhiduYuanTextEditCallback;

import app.seller.api.SellerApi;

import app.annotation.ContentLayout;

import app.util.LogConstants;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import common.util.CommonUtils;

/**
 * 企业制度和应急预案 上传文本内容
 */
@ContentLayout(R.layout.activity_zhidu_yuan_text_edit)
public final class ZhiduYuanTextEditActivity extends BaseActivity {
    /**
     * Set to true by the text watcher and never cleared in this class, so once the user has typed
     * anything, every later back press shows the confirmation dialog.
     */
    public boolean isChange;
    /**
     * Raw map from view id to View, created lazily and filled by findCachedView.
     */
    public HashMap viewCache;

    /**
     * Finishes through the same finish() call as the no-changes branch of onBackPressed. The
     * discard dialog's OK button calls it from its listener.
     */
    public static final void finishActivity(ZhiduYuanTextEditActivity zhiduYuanTextEditActivity) {
        zhiduYuanTextEditActivity.finish();
    }

    @Override
    public void configTitleBar(KTitleBar bar) {
        Intrinsics.checkParameterIsNotNull(bar, "titleBar");
        // Wraps commit as a zero-argument Kotlin function so KTitleBar can run it when the
        // operation text is tapped; it always returns Unit.
        final class SubmitAction extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                ZhiduYuanTextEditActivity.commit(ZhiduYuanTextEditActivity.this);
                return Unit.INSTANCE;
            }

            public SubmitAction() {
                super(0);
            }
        }
        bar.operationText("提交并保存", new SubmitAction());
        // extra_type defaults to 1 when absent, so the title is "管理制度" unless another value is
        // passed; for example, 2 gives "应急预案".
        bar.title(getIntent().getIntExtra("extra_type", 1) == 1 ? "管理制度" : "应急预案");
    }

    @Override
    public void initConfig(Bundle bundle) {
        ((EditText) findCachedView(R.id.edit_text)).setText(getIntent().getStringExtra("extra_content"));
        // The prefilled content is set before this watcher is attached, so loading it does not
        // mark the screen as changed.
        TextView view = (EditText) findCachedView(R.id.edit_text);
        Intrinsics.checkExpressionValueIsNotNull(view, "edit_text");
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Any change counts, even one that brings the text back to what was loaded.
                isChange = true;
                Object[] os = new Object[1];
                EditText text = (EditText) findCachedView(R.id.edit_text);
                Intrinsics.checkExpressionValueIsNotNull(text, "edit_text");
                // The whole current text is logged on every change, not just the edited part.
                os[0] = text.getText().toString();
                LogConstants.log(os);
            }

            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int before, int count) {}
        });
    }

    @Override
    public void onBackPressed() {
        // With unsaved edits a dialog offers "退出", which finishes the activity, and "取消"; without
        // edits the activity finishes directly.
        if (isChange) {
            MessageDialog.build(this).setTitle("提示")
                    .setMessage("您修改的信息未提交，是否退出？")
                    .setOkButton("退出", new OnDialogButtonClickListener() {
                @Override
                public final boolean onClick(BaseDialog dialog, View view) {
                    ZhiduYuanTextEditActivity.finishActivity(ZhiduYuanTextEditActivity.this);
                    return false;
                }
            }).setCancelButton("取消", DismissDialogListener.instance).show();
        } else {
            finish();
        }
    }

    /**
     * Reads the editor text and submits it with the intent's id, its type (default 1), the
     * constant 3, a document name chosen by the same type rule as the title, null and the content.
     */
    public static final void commit(ZhiduYuanTextEditActivity zhiduYuanTextEditActivity) {
        EditText text = (EditText) zhiduYuanTextEditActivity.findCachedView(R.id.edit_text);
        Intrinsics.checkExpressionValueIsNotNull(text, "edit_text");
        String content = text.getText().toString();
        // Only a zero-length string is rejected here; text made only of spaces still goes to the
        // server.
        if (content.length() == 0) {
            CommonUtils.showToast("内容不可为空");
            CommonUtils.requestFocus((EditText) zhiduYuanTextEditActivity.findCachedView(R.id.edit_text));
        } else {
            // The request is bound to this activity's lifecycle, and the response is handed to
            // ZhiduYuanTextEditCallback built with the activity.
            CommonUtils.subscribe(CommonUtils.bindLifecycle(SellerApi.getInstance()
                    .uploadSellerSystem(zhiduYuanTextEditActivity.getIntent().getStringExtra("extra_id"),
                    zhiduYuanTextEditActivity.getIntent().getIntExtra("extra_type", 1), 3,
                    zhiduYuanTextEditActivity.getIntent().getIntExtra("extra_type", 1) == 1 ? "我的管理制度" : "我的应急预案", null,
                    content), zhiduYuanTextEditActivity), new ZhiduYuanTextEditCallback(zhiduYuanTextEditActivity));
        }
    }

    // Looks up a view by id once and keeps it for later calls
    public View findCachedView(int id) {
        // The cache is created on the first lookup rather than at construction.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        // A null from the map means either the id was never looked up or findViewById returned
        // null before, so a missing view is searched for again on every call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
