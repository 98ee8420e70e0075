/*
 * Displays one claimed coupon, passed in as the "data" Parcelable extra, and lets the merchant
 * write it off. initConfig fills the fields directly from that entity with no network call, masks
 * the member's phone number, and sets the status image, background and commit button from the
 * entity's status. initContent attaches a double-click-filtered listener to the commit button that
 * calls chargeOff with the id stored in initConfig. chargeOff sends the verification request; on
 * success it switches the screen to the same look as status 1 and disables the button, and on
 * failure it shows the error message.
 */
package com.ixnero.foundhygienecity.merchants.modules.coupon;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.seller.api.SellerApi2;

import zenrevia.kotlin.base.widget.autofit.AutofitTextView;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.base.BaseActivity;
import com.ixnero.foundhygienecity.merchants.entity.CouponDetailEntity;

import common.util.CommonUtils;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.annotation.ContentLayout;
import app.http.ApiException;
import app.util.CommonUtilsKt;
import zenrevia.kotlin.base.span.SpanText;
import app.http2.LoggingHttpObserver;

@ContentLayout(R.layout.activity_coupon_write_off_detail)
public final class CouponWriteOffDetailActivity extends BaseActivity {
    /**
     * Claimed-coupon id read from the entity's data in initConfig and sent by chargeOff; it is
     * null when the entity has no data.
     */
    public String id;
    /**
     * Lazily created map from view id to the View found for it, filled by findCachedViewById.
     */
    public HashMap viewCache;

    @Override
    @SuppressLint({""})
    public void initConfig(Bundle bundle) {
        // Without the entity there is nothing to show, so the activity closes and skips all the
        // setup below.
        Parcelable parcelableExtra = getIntent().getParcelableExtra("data");
        if (parcelableExtra == null) {
            finish();
            return;
        }
        CouponDetailEntity couponDetailEntity = (CouponDetailEntity) parcelableExtra;
        CouponDetailEntity.Data data = couponDetailEntity.getData();
        String phone = null;
        // Stored for the commit button, which reads this field at click time rather than capturing
        // it now.
        this.id = data != null ? data.getBon_get_id() : null;
        TextView textView = (TextView) findCachedViewById(R.id.tv_title);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tv_title");
        CouponDetailEntity.Bonus bonus = couponDetailEntity.getBonus();
        textView.setText(bonus != null ? bonus.getBon_name() : null);
        TextView textView2 = (TextView) findCachedViewById(R.id.tv_remark);
        Intrinsics.checkExpressionValueIsNotNull(textView2, "tv_remark");
        CouponDetailEntity.Bonus bonus2 = couponDetailEntity.getBonus();
        textView2.setText(bonus2 != null ? bonus2.getBon_type_text() : null);
        AutofitTextView autofitTextView = (AutofitTextView) findCachedViewById(R.id.tv_time);
        Intrinsics.checkExpressionValueIsNotNull(autofitTextView, "tv_time");
        // Builds the validity text as start time, separator, end time; a missing bonus or a null
        // time contributes nothing instead of the text "null".
        StringBuilder sb = new StringBuilder();
        CouponDetailEntity.Bonus bonus3 = couponDetailEntity.getBonus();
        String phoneText = "";
        String startTime;
        if (bonus3 == null || (startTime = bonus3.getStart_time()) == null) {
            startTime = "";
        }
        sb.append(startTime);
        sb.append("");
        CouponDetailEntity.Bonus bonus4 = couponDetailEntity.getBonus();
        String endTime;
        if (bonus4 == null || (endTime = bonus4.getEnd_time()) == null) {
            endTime = "";
        }
        sb.append(endTime);
        autofitTextView.setText(sb.toString());
        TextView textView3 = (TextView) findCachedViewById(R.id.tv_phone_tip);
        Intrinsics.checkExpressionValueIsNotNull(textView3, "");
        // The tip text is an outer span with the hint span appended; only the hint is recolored to
        // colorTextTip and scaled by 0.8.
        SpanText tipText = new SpanText("");
        SpanText hintText = new SpanText("\uff08\u5efa\u8bae\u60a8\u67e5\u8bc1\u7528\u6237\u7684\u624b\u673a\u5c3e\u53f7\u540e\u56db\u4f4d\uff09");
        hintText.color(CommonUtilsKt.resColor(this, R.color.colorTextTip));
        hintText.size(0.8f);
        tipText.append(hintText);
        CommonUtils.setSpanText(textView3, tipText);
        TextView textView4 = (TextView) findCachedViewById(R.id.tv_phone);
        Intrinsics.checkExpressionValueIsNotNull(textView4, "tv_phone");
        CouponDetailEntity.Member member = couponDetailEntity.getMember();
        if (member != null) {
            phone = member.getMember_phone();
        }
        // The number is masked only when it has at least 7 characters; shorter numbers are shown
        // as they are, and a missing member or phone leaves the field blank.
        if (phone != null) {
            // Mask the middle four digits of the phone number
            if (3 < phone.length() && 7 <= phone.length()) {
                String stars = "";
                // The loop runs for indexes 3 to 6, giving four stars, one for each hidden
                // character.
                for (int i = 3; i < 7; i++) {
                    stars = stars + "*";
                }
                String substring = phone.substring(0, 3);
                Intrinsics.checkExpressionValueIsNotNull(substring, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                // Keeps everything from index 7 on, so, for example, "0123456789" becomes
                // "012****789".
                String substring2 = phone.substring(7, phone.length());
                Intrinsics.checkExpressionValueIsNotNull(substring2, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                phone = substring + stars + substring2;
            }
            phoneText = phone;
        }
        textView4.setText(phoneText);
        TextView textView5 = (TextView) findCachedViewById(R.id.tv_shop);
        Intrinsics.checkExpressionValueIsNotNull(textView5, "tv_shop");
        CouponDetailEntity.Seller seller = couponDetailEntity.getSeller();
        textView5.setText(seller != null ? seller.getSeller_name() : null);
        TextView textView6 = (TextView) findCachedViewById(R.id.tv_receive_time);
        Intrinsics.checkExpressionValueIsNotNull(textView6, "tv_receive_time");
        CouponDetailEntity.Data data2 = couponDetailEntity.getData();
        textView6.setText(data2 != null ? data2.getGet_time() : null);
        TextView textView7 = (TextView) findCachedViewById(R.id.tv_rule);
        Intrinsics.checkExpressionValueIsNotNull(textView7, "tv_rule");
        CouponDetailEntity.Bonus bonus5 = couponDetailEntity.getBonus();
        textView7.setText(bonus5 != null ? bonus5.getRemark() : null);
        Integer status = couponDetailEntity.getStatus();
        // Status 4 shows the usable image on the theme color and enables the commit button.
        // Statuses 1, 2 and 3 each show their own image on a gray background with the button
        // disabled. Any other or null status leaves these views unchanged.
        if (status != null && status.intValue() == 4) {
            ((AppCompatImageView) findCachedViewById(R.id.iv_status)).setImageResource(R.mipmap.coupon_status_usable);
            ((LinearLayout) findCachedViewById(R.id.view_background)).setBackgroundResource(R.color.colorTheme);
            Button button = (Button) findCachedViewById(R.id.btn_commit);
            Intrinsics.checkExpressionValueIsNotNull(button, "btn_commit");
            button.setEnabled(true);
            ((Button) findCachedViewById(R.id.btn_commit)).setBackgroundResource(R.drawable.bg_btn_commit);
        } else if (status != null && status.intValue() == 1) {
            ((AppCompatImageView) findCachedViewById(R.id.iv_status)).setImageResource(R.mipmap.coupon_status_used);
            ((LinearLayout) findCachedViewById(R.id.view_background)).setBackgroundColor(Color.parseColor("#ACACAC"));
            Button button2 = (Button) findCachedViewById(R.id.btn_commit);
            Intrinsics.checkExpressionValueIsNotNull(button2, "btn_commit");
            button2.setEnabled(false);
            ((Button) findCachedViewById(R.id.btn_commit)).setBackgroundResource(R.drawable.bg_btn_commit_disable);
        } else if (status != null && status.intValue() == 2) {
            ((AppCompatImageView) findCachedViewById(R.id.iv_status)).setImageResource(R.mipmap.coupon_status_2);
            ((LinearLayout) findCachedViewById(R.id.view_background)).setBackgroundColor(Color.parseColor("#ACACAC"));
            Button button3 = (Button) findCachedViewById(R.id.btn_commit);
            Intrinsics.checkExpressionValueIsNotNull(button3, "btn_commit");
            button3.setEnabled(false);
            ((Button) findCachedViewById(R.id.btn_commit)).setBackgroundResource(R.drawable.bg_btn_commit_disable);
        } else if (status != null && status.intValue() == 3) {
            ((AppCompatImageView) findCachedViewById(R.id.iv_status)).setImageResource(R.mipmap.coupon_status_3);
            ((LinearLayout) findCachedViewById(R.id.view_background)).setBackgroundColor(Color.parseColor("#ACACAC"));
            Button button4 = (Button) findCachedViewById(R.id.btn_commit);
            Intrinsics.checkExpressionValueIsNotNull(button4, "btn_commit");
            button4.setEnabled(false);
            ((Button) findCachedViewById(R.id.btn_commit)).setBackgroundResource(R.drawable.bg_btn_commit_disable);
        }
    }

    @Override
    public void initContent(Bundle bundle) {
        Button button = (Button) findCachedViewById(R.id.btn_commit);
        Intrinsics.checkExpressionValueIsNotNull(button, "btn_commit");
        // Clicks pass through doOnClickFilterDouble, which filters double clicks so that one tap
        // sends a single write-off request.
        CommonUtilsKt.doOnClickFilterDouble(button, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                CouponWriteOffDetailActivity activity = CouponWriteOffDetailActivity.this;
                // Reads id at click time, so it uses the value that initConfig set.
                activity.chargeOff(activity.id);
                return Unit.INSTANCE;
            }
        });
    }

    public final void chargeOff(String couponGetId) {
        // The verification request is bound to this activity's lifecycle, so it is tied to the
        // screen's life.
        CommonUtils.subscribe(CommonUtils.bindLifecycle(SellerApi2.getInstance().verifyBonus(couponGetId), this), new LoggingHttpObserver<Object>(null, 1) {

            @Override
            public void onErrorReport(ApiException apiException) {
                // A failure changes no views; the button stays enabled so the merchant can try
                // again.
                CommonUtils.showErrorToast(apiException.getErrorMessage());
            }

            @Override
            public void onSuccess(Object obj) {
                // On success the screen shows the same image and gray background as status 1, and
                // the button is disabled so this screen cannot send a second write-off.
                CommonUtils.showToast("");
                ((AppCompatImageView) CouponWriteOffDetailActivity.this.findCachedViewById(R.id.iv_status)).setImageResource(R.mipmap.coupon_status_used);
                ((LinearLayout) CouponWriteOffDetailActivity.this.findCachedViewById(R.id.view_background)).setBackgroundColor(Color.parseColor("#ACACAC"));
                Button button = (Button) CouponWriteOffDetailActivity.this.findCachedViewById(R.id.btn_commit);
                Intrinsics.checkExpressionValueIsNotNull(button, "btn_commit");
                button.setEnabled(false);
                ((Button) CouponWriteOffDetailActivity.this.findCachedViewById(R.id.btn_commit)).setBackgroundResource(R.drawable.bg_btn_commit_disable);
            }
        });
    }

    /**
     * Memoizes findViewById per id. A null result is stored too, but the map then returns null for
     * it, so that id is searched again on the next call.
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
