/*
 * Lets a merchant write feedback and submit it, optionally anonymously, and opens the feedback
 * history from the title bar action. initConfig sets up the title action, a live character counter
 * and the commit button; the button leads to submitFeedback. submitFeedback refuses empty text
 * with a toast; otherwise it sends the text and an anonymous flag of 1 or 0 to
 * SellerApi.submitOpinion, tied to the activity lifecycle, and FeedbackCallback handles the
 * response. Views are found through getCachedView, which memoizes them by id in viewCache.
 */
package com.ixnero.foundhygienecity.merchants.modules.me;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import zenrevia.kotlin.base.widget.toolbar.KTitleBar;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.base.BaseActivity;
import com.google.android.material.checkbox.MaterialCheckBox;

import app.ui.account.FeedbackCallback;
import app.seller.api.SellerApi;
import common.util.CommonUtils;
import app.util.CommonUtilsKt;
import app.annotation.ContentLayout;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

@ContentLayout(R.layout.fragment_feedback_problem)
public final class FeedbackProblemActivity extends BaseActivity {

    @Override
    @SuppressLint("SetTextI18n")
    public void initConfig(Bundle savedInstanceState) {

        KTitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            // The title bar may be absent, in which case no history entry point is added.
            titleBar.operationText("查看记录", new ViewRecordsAction());
        }

        AppCompatEditText edit_content = (AppCompatEditText) getCachedView(R.id.edit_content);
        edit_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter is recomputed from the field's current text rather than from the
                // callback argument; null text counts as 0, so 37 characters show "37/500".
                TextView tv_content_num = (TextView) getCachedView(R.id.tv_content_num);
                StringBuilder sb = new StringBuilder();
                AppCompatEditText edit_content = (AppCompatEditText) getCachedView(R.id.edit_content);
                Editable text = edit_content.getText();
                tv_content_num.setText(sb.append(text != null ? text.length() : 0).append("/500").toString());
            }
        });

        Button btn_commit = (Button) getCachedView(R.id.btn_commit);
        // The commit click is registered through doOnClickFilterDouble, which receives
        // CommitClickListener as the handler.
        CommonUtilsKt.doOnClickFilterDouble(btn_commit, new CommitClickListener());
    }

    /**
     * Static and given the activity explicitly, so the click object can call it with its enclosing
     * instance.
     */
    public static final void submitFeedback(FeedbackProblemActivity activity) {
        boolean empty;
        AppCompatEditText edit_content = (AppCompatEditText) activity.getCachedView(R.id.edit_content);
        Editable text = edit_content.getText();
        // Null and zero-length text are both treated as empty, so nothing is sent for them.
        if (text == null || text.length() == 0) {
            empty = true;
        } else {
            empty = false;
        }

        if (empty) {
            CommonUtils.showToast("请填写反馈内容");
            return;
        }

        int i;
        SellerApi api = SellerApi.getInstance();
        AppCompatEditText edit_content1 = (AppCompatEditText) activity.getCachedView(R.id.edit_content);
        String content = String.valueOf(edit_content1.getText());
        MaterialCheckBox mat_is_anony = (MaterialCheckBox) activity.getCachedView(R.id.check_anonymous);
        // The checkbox maps to the numeric anonymous flag the API takes: checked sends 1,
        // unchecked sends 0.
        if (mat_is_anony.isChecked()) {
            i = 1;
        } else {
            i = 0;
        }
        CommonUtils.subscribe(CommonUtils.bindLifecycle(api.submitOpinion(content, i), activity), new FeedbackCallback(activity));
    }

    /**
     * Unlike the fragment's version there is no null-root check; findViewById is called directly,
     * and a null result is stored and retried on the next call.
     */
    public View getCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            viewCache.put(Integer.valueOf(i), view);
        }

        return view;
    }

    public HashMap viewCache;

    /**
     * Kotlin function object with arity 0 passed to the title bar; invoking it opens
     * FeedbackHistoryActivity.
     */
    final class ViewRecordsAction extends Lambda<Unit> implements Function0<Unit> {

        ViewRecordsAction() {
            super(0);
        }

        @Override
        public Unit invoke() {
            CommonUtils.startActivity(FeedbackProblemActivity.this, FeedbackHistoryActivity.class);
            return Unit.INSTANCE;
        }
    }

    /**
     * Kotlin function object with arity 1; it receives the clicked view but ignores it.
     */
    final class CommitClickListener extends Lambda<Unit> implements Function1<View, Unit> {

        CommitClickListener() {
            super(1);
        }

        @Override
        public Unit invoke(View it) {
            submitFeedback(FeedbackProblemActivity.this);
            return Unit.INSTANCE;
        }
    }
}
