/*
 * Shows two cards that each open the media page, and closes itself when that page returns success.
 * The media page reads the type extra to build an image or video selector in a three-column grid.
 * Its report button checks the upload state and the selection before sending the type and the
 * joined file URLs to the seller API. Both screens look up views through their own lazily built
 * cache map.
 */
package com.ixnero.foundhygienecity.merchants.modules.inspectionReport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.seller.api.SellerApi;
import app.inspection.report.media.InspectionReportUploadObserver;
import app.annotation.ContentLayout;
import app.util.CommonUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import common.util.CommonUtils;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.adapter.MediaSelectorAdapter;
import com.ixnero.foundhygienecity.merchants.base.BaseActivity;

import java.util.HashMap;

/**
 * 送检照片/视频
 */
@ContentLayout(R.layout.activity_inspection_report)
public final class InspectionReportActivity extends BaseActivity {
    /**
     * Maps view ids to looked-up views; it is created on the first lookup.
     */
    public HashMap _$_findViewCache;
              
    @Override
    public void initConfig(@Nullable Bundle savedInstanceState) {
        CardView card_report_image_view = (CardView) _$_findCachedViewById(R.id.card_report_image_view);
        // Each card gets its own handler, so the type fixes which intent setup the media page is
        // opened with.
        CommonUtilsKt.doOnClickFilterDouble(card_report_image_view, new ClickHandler(0, this));
        CardView card_report_voice_view = (CardView) _$_findCachedViewById(R.id.card_report_voice_view);
        CommonUtilsKt.doOnClickFilterDouble(card_report_voice_view, new ClickHandler(1, this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result finishes this screen, whatever the request code, so a completed
        // report returns past both pages.
        if (resultCode == Activity.RESULT_OK) {
            InspectionReportActivity.this.finish();
        }
    }

    @ContentLayout(R.layout.activity_inspection_report_media)
    public static final class InspectionReportMediaActivity extends BaseActivity {
        public HashMap _$_findViewCache;

        public MediaSelectorAdapter adapter;

        @Override
        public void initConfig(@Nullable Bundle savedInstanceState) {
            // A missing extra counts as 1, the image case; any other value gets a video selector
            // built with the extra argument 1.
            int type = getIntent().getIntExtra("extra_type", 1);
            adapter = ((type == 1) ? new MediaSelectorAdapter(MediaSelectorAdapter.SelectorStyle.IMAGE) : new MediaSelectorAdapter(MediaSelectorAdapter.SelectorStyle.VIDEO, 1));
            RecyclerView recycler_view = (RecyclerView) _$_findCachedViewById(R.id.recycler_view);
            recycler_view.setLayoutManager(new GridLayoutManager(this, 3));
            RecyclerView recycler_view2 = (RecyclerView) _$_findCachedViewById(R.id.recycler_view);
            recycler_view2.setAdapter(adapter);

            Button btn_report = (Button) _$_findCachedViewById(R.id.btn_report);
            CommonUtilsKt.doOnClickFilterDouble(btn_report, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View it) {
                    {
                        MediaSelectorAdapter adapter = InspectionReportMediaActivity.this.adapter;
                        // Checks run in order: missing adapter, upload in progress, upload failed,
                        // nothing selected. The report is sent only when all of them pass.
                        if (adapter == null) {
                            CommonUtils.showToast("功能异常，暂不可用");
                        } else if (adapter.getFinishState() == MediaSelectorAdapter.FinishState.UPLOAD_ING) {
                            CommonUtils.showToast("文件上传中，请稍后");
                        } else if (InspectionReportMediaActivity.this.adapter.getFinishState() == MediaSelectorAdapter.FinishState.UPLOAD_FAIL) {
                            CommonUtils.showToast("文件上传失败，请点击重试");
                        } else if (InspectionReportMediaActivity.this.adapter.getSelectorData().isEmpty()) {
                            CommonUtils.showToast("请选择文件");
                        } else {
                            // Appends every selected URL followed by a comma, then drops the last
                            // comma: URLs a and b give "a,b," and are sent as "a,b". The selection
                            // is non-empty here, so the length is at least 1.
                            StringBuilder urlTemp = new StringBuilder();
                            for (MediaSelectorAdapter.MediaSelectorItem item : InspectionReportMediaActivity.this.adapter.getSelectorData()) {
                                urlTemp.append(item.getUrl()).append(',');
                            }
                            SellerApi api = SellerApi.getInstance();
                            // The request is bound to this page's lifecycle and its outcome goes
                            // to the upload observer; the type is read again from the intent with
                            // the same default of 1.
                            CommonUtils.subscribe(CommonUtils.bindLifecycle(api.checkReport(
                                    InspectionReportMediaActivity.this.getIntent().getIntExtra("extra_type", 1),
                                    urlTemp.substring(0, urlTemp.length() - 1)
                            ), InspectionReportMediaActivity.this),
                                    new InspectionReportUploadObserver(InspectionReportMediaActivity.this));
                        }
                    }
                    return Unit.INSTANCE;
                }
            });

        }

        public View _$_findCachedViewById(int i) {
            // The map is created on the first call. A view that findViewById cannot find is stored
            // as null, so it is looked up again on every call.
            if (this._$_findViewCache == null) {
                this._$_findViewCache = new HashMap();
            }
            View view = (View) this._$_findViewCache.get(i);
            if (view == null) {
                view = findViewById(i);
                this._$_findViewCache.put(i, view);
            }
            return view;
        }
    }

    /**
     * Same lazy cache as the media page's, kept separately for each screen.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(i, view);
        }
        return view;
    }
}
