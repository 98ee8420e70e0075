/*
 * Hosts a form for publishing a news item, with a type picker, a title field, and a content field
 * that has a live character counter. initConfig wires the counter and two ClickListener handlers:
 * index 0 loads the types, and index 1 reads the fields and calls publish. publish reads
 * selectedTypeId, which is set only through setSelectedTypeId, and checks the three inputs before
 * it submits through SellerApi. Both requests are bound to this activity's lifecycle. Every view
 * lookup goes through findView, which caches views by id in viewCache.
 */
package com.ixnero.foundhygienecity.merchants.modules.news;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import app.annotation.ContentLayout;
import common.util.CommonUtils;
import app.http.ApiException;
import app.http2.LoggingHttpObserver;
import app.seller.api.SellerApi;
import app.ui.news.NewsTypeMenuListener;
import app.util.CommonUtilsKt;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.base.BaseActivity;
import com.kongzue.dialog.v3.BottomMenu;

import java.util.ArrayList;
import java.util.HashMap;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@ContentLayout(R.layout.activity_news_publish_edit)
public final class NewsPublishEditActivity extends BaseActivity {
    /**
     * Maps each Integer view id to its View; it stays null until the first findView call creates
     * it.
     */
    public HashMap viewCache;

    /**
     * Sets up the content counter and the two click handlers, each a ClickListener bound to this
     * activity.
     */
    @SuppressLint({"SetTextI18n"})
    @Override
    public void initConfig(Bundle savedInstanceState) {
        AppCompatEditText edit_content = (AppCompatEditText) findView(R.id.edit_content);
        edit_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the field's current length over 500, for example 12 characters
                // gives "12/500". A null Editable counts as 0.
                TextView tv_content_num = (TextView)findView(R.id.tv_content_num);
                StringBuilder sb = new StringBuilder();
                AppCompatEditText editText = (AppCompatEditText) findView(R.id.edit_content);
                Editable editable = editText.getText();
                tv_content_num.setText(sb.append(editable != null ? editable.length() : 0).append("/500").toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        LinearLayout btn_type_name = (LinearLayout)findView(R.id.btn_type_name);
        // Index 0 routes the click to showTypes.
        CommonUtilsKt.doOnClickFilterDouble(btn_type_name, new ClickListener(0, this));
        Button btn_publish = (Button)findView(R.id.btn_publish);
        // Index 1 reads the form and routes it to publish.
        CommonUtilsKt.doOnClickFilterDouble(btn_publish, new ClickListener(1, this));
    }

    /**
     * Requests the info types from SellerApi, ties the request to this activity's lifecycle, and
     * gives the result to a NewsPublishEditTypeHandler built with this activity.
     */
    public final void showTypes() {
        CommonUtils.subscribe(
                CommonUtils.bindLifecycle(
                        SellerApi.getInstance().loadInfoTypes(), this
                ),
                new NewsPublishEditTypeHandler(this)
        );
    }

    /**
     * Checks type, then title, then content; the first empty value shows a toast and returns
     * before any request. A null or empty type reruns showTypes. An empty title or content moves
     * focus to that field. title and content must be non-null because length() is called on them
     * directly.
     */
    public final void publish(String typeId, String title, String content) {
        AppCompatEditText edit_content;
        if (typeId == null || typeId.length() == 0) {
            CommonUtils.showToast("信息类型不可为空");
            showTypes();
            return;
        }
        if (title.length() == 0) {
            CommonUtils.showToast("信息标题不可为空");
            EditText edit_title = (EditText)findView(R.id.edit_title);
            CommonUtils.requestFocus(edit_title);
            return;
        }
        if (content.length() == 0) {
            CommonUtils.showToast("信息内容不可为空");
            edit_content = (AppCompatEditText) findView(R.id.edit_content);
            CommonUtils.requestFocus(edit_content);
            return;
        }
        // The fourth printInfo argument is passed as null.
        CommonUtils.subscribe(
                CommonUtils.bindLifecycle(
                        SellerApi.getInstance().printInfo(
                                typeId,
                                title,
                                content,
                                null
                        ),
                        this
                )
                ,
                new LoggingHttpObserver<Object>(null, 1) {
                    // The loading indicator appears as soon as the request is subscribed.
                    public void onSubscribed(Disposable d) {
                        NewsPublishEditActivity.this.showTipLoading();
                    }

                    public void onSuccess(Object obj) {
                        CommonUtils.showToast("发布成功");
                        // -1 equals Activity.RESULT_OK, so the calling screen receives a success
                        // result before this one finishes.
                        NewsPublishEditActivity.this.setResult(-1);
                        NewsPublishEditActivity.this.finish();
                    }

                    public void onErrorReport(ApiException e) {
                        CommonUtils.showToast(e.getMessage());
                    }

                    // Only this callback hides the loading indicator; on success the activity
                    // finishes instead.
                    public void onErrorDetail(ApiException e) {
                        NewsPublishEditActivity.this.hideTipLoading();
                    }
                }
        );
    }

    // Looks up a view by id, caching the result for later calls
    public View findView(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(Integer.valueOf(id));
        // A null result from findViewById is stored too, but it reads back as null, so the lookup
        // repeats on the next call.
        if(view == null) {
            view = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    /**
     * Holds the id of the chosen type; it is read by ClickListener index 1.
     */
    public String selectedTypeId;

    public void setSelectedTypeId(String selectedTypeId) {
        this.selectedTypeId = selectedTypeId;
    }


    /**
     * A value class for one type option; equality and hashing use both id and name.
     */
    public static final class TypeItem {
        @NotNull
        public final String id;
        @NotNull
        public final String name;

        @NotNull
        public final String getId() {
            return this.id;
        }

        @NotNull
        public final String getName() {
            return this.name;
        }

        public TypeItem(@NotNull String id, @NotNull String name) {
            this.id = id;
            this.name = name;
        }

        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("TypeItem(id=").append(this.id).append(", name=");
            return builder.append(this.name).append(")").toString();
        }

        public int hashCode() {
            String value = this.id;
            int nameHash = 0;
            int idHash;
            if (value != null) {
                idHash = value.hashCode();
            } else {
                idHash = 0;
            }

            value = this.name;
            if (value != null) {
                nameHash = value.hashCode();
            }

            // A null field counts as 0. For example, id "a" (hash 97) and name "" (hash 0) give 97
            // * 31 + 0 = 3007.
            return idHash * 31 + nameHash;
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof TypeItem) {
                    TypeItem item = (TypeItem)other;
                    // Intrinsics.areEqual treats two nulls as equal and otherwise uses equals.
                    if (Intrinsics.areEqual(this.id, item.id) && Intrinsics.areEqual(this.name, item.name)) {
                        return true;
                    }
                }

                return false;
            }

            return true;
        }
    }
}
