/*
 * Sends the typed coupon code to checkBonus when the commit button is pressed and leaves the reply
 * to CouponWriteOffCallback.
 */
package com.ixnero.foundhygienecity.merchants.modules.coupon;

import android.os.Bundle;
import android.widget.EditText;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.base.BaseActivity;

import app.annotation.ContentLayout;
import app.coupon.add.CouponWriteOffCallback;
import app.seller.api.SellerApi2;
import common.util.CommonUtils;

/** 核销：输入券码查到领取的优惠券后打开 CouponWriteOffDetailActivity，查不到时提示. */
@ContentLayout(R.layout.activity_coupon_write_off)
public final class CouponWriteOffActivity extends BaseActivity {

    @Override
    public void initConfig(Bundle bundle) {
        findViewById(R.id.btn_commit).setOnClickListener(v -> {
            // Surrounding spaces are trimmed, and an empty code is still sent as it is.
            String code = ((EditText) findViewById(R.id.edit_code)).getText().toString().trim();
            CommonUtils.subscribe(CommonUtils.bindLifecycle(SellerApi2.getInstance().checkBonus(code), this),
                    new CouponWriteOffCallback(this));
        });
    }
}
