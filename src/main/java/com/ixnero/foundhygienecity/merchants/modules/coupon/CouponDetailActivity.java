/*
 * Shows the details of one coupon, fetched using the "id" intent extra. initConfig wraps the
 * scroll view in a LoadService whose reload action calls getData again. getData requests the
 * coupon detail, and its observer switches that service between loading, empty, network-error,
 * error and success states. On success the coupon's bon_type decides which of three detail layouts
 * is visible and what fills it, and then the shared fields are set. loadService must be registered
 * before any observer callback runs, because every callback reads it through requireLoadService.
 */
package com.ixnero.foundhygienecity.merchants.modules.coupon;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.seller.api.SellerApi2;

import zenrevia.kotlin.base.widget.autofit.AutofitTextView;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.base.BaseActivity;
import com.ixnero.foundhygienecity.merchants.entity.CouponItem;

import common.util.CommonUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.annotation.ContentLayout;
import app.http.ApiException;
import app.util.CommonUtilsKt;
import app.http2.LoggingHttpObserver;
import zenrevia.kotlin.base.loadUtil.LoadService;
import zenrevia.kotlin.base.loadUtil.LoadUtils;
import zenrevia.kotlin.base.loadUtil.callback.Callback;
import zenrevia.kotlin.base.loadUtil.callback.EmptyCallback;
import zenrevia.kotlin.base.loadUtil.callback.ErrorCallback;
import zenrevia.kotlin.base.loadUtil.callback.LoadingCallback;
import zenrevia.kotlin.base.loadUtil.callback.NetworkErrorCallback;

@ContentLayout(R.layout.activity_coupon_detail)
public final class CouponDetailActivity extends BaseActivity {
    /**
     * Assigned in initConfig; it stays null until then, so it is only read through
     * requireLoadService.
     */
    public LoadService<?> loadService;
    /**
     * Lazily created map from view id to the View found for it, filled by findCachedViewById.
     */
    public HashMap viewCache;

    /**
     * Static bridge used by the reload listener to rerun the same request as the first load.
     */
    public static final void loadData(CouponDetailActivity activity) {
        activity.getData();
    }

    /**
     * Returns loadService, or throws Kotlin's uninitialized-property exception if initConfig has
     * not assigned it yet.
     */
    public static final LoadService requireLoadService(CouponDetailActivity activity) {
        LoadService loadService = activity.loadService;
        if (loadService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadService");
            // Unreachable, since the call above always throws; it makes the compiler treat this
            // branch as ending here.
            throw null;
        }
        return loadService;
    }

    @Override
    public void initConfig(Bundle bundle) {
        // The scroll view becomes the area that LoadService swaps for loading, empty and error
        // screens; tapping reload on one of those screens calls loadData.
        this.loadService = LoadUtils.getDefault().register((ScrollView) findCachedViewById(R.id.scroll_view), new Callback.OnReloadListener() {
            @Override
            public final void onReload(Class<? extends Callback> callback) {
                CouponDetailActivity.loadData(CouponDetailActivity.this);
            }
        });
    }

    @Override
    public void initContent(Bundle bundle) {
        // The first load runs here, after initConfig has registered loadService, which the
        // observer's callbacks depend on.
        getData();
    }

    public final void getData() {
        // The request is bound to this activity's lifecycle before subscribing. The coupon id
        // comes straight from the intent, and a missing extra is passed on as null.
        CommonUtils.subscribe(CommonUtils.bindLifecycle(SellerApi2.getInstance().getSellerBonusDetail(getIntent().getStringExtra("id")), this), new LoggingHttpObserver<CouponItem>(null, 1) {

            @Override
            public void onErrorReport(ApiException apiException) {
                // Maps the error type to a screen: EMPTY and other errors show their message,
                // while a network error shows the network screen without a message.
                switch (apiException.type) {
                    case EMPTY:
                        CouponDetailActivity.requireLoadService(CouponDetailActivity.this).loadLayout.showCallback(EmptyCallback.class, apiException.getErrorMessage());
                        return;
                    case ERROR_NETWORK:
                        CouponDetailActivity.requireLoadService(CouponDetailActivity.this).loadLayout.showCallback(NetworkErrorCallback.class);
                        return;
                    default:
                        CouponDetailActivity.requireLoadService(CouponDetailActivity.this).loadLayout.showCallback(ErrorCallback.class, apiException.getErrorMessage());
                        return;
                }
            }

            @Override
            public void onSubscribed(Disposable disposable) {
                // Runs when the request starts, so the loading screen covers the content until
                // success or error replaces it.
                CouponDetailActivity.requireLoadService(CouponDetailActivity.this).loadLayout.showCallback(LoadingCallback.class);
            }

            @Override
            public void onSuccess(CouponItem couponItem) {
                String remarkText;
                // A null body is not treated as success; it falls through to the EMPTY report at
                // the end of this method.
                if (couponItem != null) {
                    TextView textView2 = (TextView) CouponDetailActivity.this.findCachedViewById(R.id.tv_name);
                    Intrinsics.checkExpressionValueIsNotNull(textView2, "tv_name");
                    textView2.setText(couponItem.getBon_name());
                    String bon_type = couponItem.getBon_type();
                    if (bon_type != null) {
                        // A one-character string's hashCode is its char code, so "1", "2" and "3"
                        // hash to 49, 50 and 51. The equals calls confirm the match. Any other or
                        // null type changes none of the three layouts and leaves them as they
                        // already were.
                        int hashCode = bon_type.hashCode();
                        if (hashCode != 49) {
                            if (hashCode != 50) {
                                if (hashCode == 51 && bon_type.equals("3")) {
                                    // Type "3" shows only layout_experience and fills
                                    // tv_short_remark from shor_remark.
                                    TextView textView3 = (TextView) CouponDetailActivity.this.findCachedViewById(R.id.tv_type);
                                    Intrinsics.checkExpressionValueIsNotNull(textView3, "tv_type");
                                    textView3.setText("");
                                    TextView textView4 = (TextView) CouponDetailActivity.this.findCachedViewById(R.id.tv_short_remark);
                                    Intrinsics.checkExpressionValueIsNotNull(textView4, "tv_short_remark");
                                    textView4.setText(couponItem.getShor_remark());
                                    LinearLayout linearLayout = (LinearLayout) CouponDetailActivity.this.findCachedViewById(R.id.layout_full_reduction);
                                    Intrinsics.checkExpressionValueIsNotNull(linearLayout, "layout_full_reduction");
                                    CommonUtilsKt.setGone(linearLayout);
                                    LinearLayout linearLayout2 = (LinearLayout) CouponDetailActivity.this.findCachedViewById(R.id.layout_daijin);
                                    Intrinsics.checkExpressionValueIsNotNull(linearLayout2, "layout_daijin");
                                    CommonUtilsKt.setGone(linearLayout2);
                                    LinearLayout linearLayout3 = (LinearLayout) CouponDetailActivity.this.findCachedViewById(R.id.layout_experience);
                                    Intrinsics.checkExpressionValueIsNotNull(linearLayout3, "layout_experience");
                                    CommonUtilsKt.setVisible(linearLayout3);
                                }
                            } else if (bon_type.equals("2")) {
                                // Type "2" shows only layout_daijin and fills tv_daijin from the
                                // daijin value.
                                TextView textView5 = (TextView) CouponDetailActivity.this.findCachedViewById(R.id.tv_type);
                                Intrinsics.checkExpressionValueIsNotNull(textView5, "tv_type");
                                textView5.setText("");
                                TextView textView6 = (TextView) CouponDetailActivity.this.findCachedViewById(R.id.tv_daijin);
                                Intrinsics.checkExpressionValueIsNotNull(textView6, "tv_daijin");
                                textView6.setText(couponItem.getDaijin());
                                LinearLayout linearLayout4 = (LinearLayout) CouponDetailActivity.this.findCachedViewById(R.id.layout_full_reduction);
                                Intrinsics.checkExpressionValueIsNotNull(linearLayout4, "layout_full_reduction");
                                CommonUtilsKt.setGone(linearLayout4);
                                LinearLayout linearLayout5 = (LinearLayout) CouponDetailActivity.this.findCachedViewById(R.id.layout_daijin);
                                Intrinsics.checkExpressionValueIsNotNull(linearLayout5, "layout_daijin");
                                CommonUtilsKt.setVisible(linearLayout5);
                                LinearLayout linearLayout6 = (LinearLayout) CouponDetailActivity.this.findCachedViewById(R.id.layout_experience);
                                Intrinsics.checkExpressionValueIsNotNull(linearLayout6, "layout_experience");
                                CommonUtilsKt.setGone(linearLayout6);
                            }
                        } else if (bon_type.equals("1")) {
                            // Type "1" shows only layout_full_reduction and splits the manjian
                            // value at '-' into its two amounts.
                            TextView textView7 = (TextView) CouponDetailActivity.this.findCachedViewById(R.id.tv_type);
                            Intrinsics.checkExpressionValueIsNotNull(textView7, "tv_type");
                            textView7.setText("");
                            TextView textView8 = (TextView) CouponDetailActivity.this.findCachedViewById(R.id.tv_man);
                            Intrinsics.checkExpressionValueIsNotNull(textView8, "");
                            // For example, manjian "100-20" splits into ["100", "20"], so tv_man
                            // gets "100" and tv_jian gets "20". A null value, or one without '-',
                            // gives both fields the same fixed text instead of splitting.
                            textView8.setText((couponItem.getManjian() == null || !StringsKt.contains(couponItem.getManjian(), '-', false)) ? "" : (String) StringsKt.split(couponItem.getManjian(), new char[]{'-'}, false, 0).get(0));
                            TextView textView9 = (TextView) CouponDetailActivity.this.findCachedViewById(R.id.tv_jian);
                            Intrinsics.checkExpressionValueIsNotNull(textView9, "tv_jian");
                            textView9.setText((couponItem.getManjian() == null || !StringsKt.contains(couponItem.getManjian(), '-', false)) ? "" : (String) StringsKt.split(couponItem.getManjian(), new char[]{'-'}, false, 0).get(1));
                            LinearLayout linearLayout7 = (LinearLayout) CouponDetailActivity.this.findCachedViewById(R.id.layout_full_reduction);
                            Intrinsics.checkExpressionValueIsNotNull(linearLayout7, "layout_full_reduction");
                            CommonUtilsKt.setVisible(linearLayout7);
                            LinearLayout linearLayout8 = (LinearLayout) CouponDetailActivity.this.findCachedViewById(R.id.layout_daijin);
                            Intrinsics.checkExpressionValueIsNotNull(linearLayout8, "layout_daijin");
                            CommonUtilsKt.setGone(linearLayout8);
                            LinearLayout linearLayout9 = (LinearLayout) CouponDetailActivity.this.findCachedViewById(R.id.layout_experience);
                            Intrinsics.checkExpressionValueIsNotNull(linearLayout9, "layout_experience");
                            CommonUtilsKt.setGone(linearLayout9);
                        }
                    }
                    // The fields below are set for every coupon type, after the type-specific
                    // layout choice.
                    AutofitTextView autofitTextView = (AutofitTextView) CouponDetailActivity.this.findCachedViewById(R.id.tv_start_time);
                    Intrinsics.checkExpressionValueIsNotNull(autofitTextView, "tv_start_time");
                    autofitTextView.setText(couponItem.getStart_time());
                    AutofitTextView autofitTextView2 = (AutofitTextView) CouponDetailActivity.this.findCachedViewById(R.id.tv_end_time);
                    Intrinsics.checkExpressionValueIsNotNull(autofitTextView2, "tv_end_time");
                    autofitTextView2.setText(couponItem.getEnd_time());
                    TextView textView10 = (TextView) CouponDetailActivity.this.findCachedViewById(R.id.tv_count);
                    Intrinsics.checkExpressionValueIsNotNull(textView10, "tv_count");
                    textView10.setText(couponItem.getTotal_num());
                    TextView textView11 = (TextView) CouponDetailActivity.this.findCachedViewById(R.id.tv_receive_count);
                    Intrinsics.checkExpressionValueIsNotNull(textView11, "tv_receive_count");
                    // Concatenation turns max_get into text so setText receives a CharSequence.
                    textView11.setText(couponItem.getMax_get() + "");
                    TextView textView12 = (TextView) CouponDetailActivity.this.findCachedViewById(R.id.tv_remark);
                    Intrinsics.checkExpressionValueIsNotNull(textView12, "tv_remark");
                    String remark = couponItem.getRemark();
                    // A null remark is passed through as null text instead of being processed.
                    if (remark != null) {
                        remarkText = StringsKt.replace(remark, "", "\n", false);
                    } else {
                        remarkText = null;
                    }
                    textView12.setText(remarkText);
                    // The real content replaces the loading screen only after every field has been
                    // filled.
                    CouponDetailActivity.requireLoadService(CouponDetailActivity.this).showSuccess();
                    return;
                }
                // Sends a null coupon down the same path as an EMPTY server error, so the empty
                // screen is shown.
                onErrorReport(new ApiException(ApiException.ErrorType.EMPTY));
            }
        });
    }

    /**
     * Memoizes findViewById per id, because onSuccess looks up the same views many times. A null
     * result is stored too, but the map then returns null for it, so that id is searched again on
     * the next call.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

}
