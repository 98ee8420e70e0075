/*
 * Validates a typed address and coordinate pair and returns them to the caller. If the user leaves
 * without a valid entry, no result is set.
 */
package com.ixnero.foundhygienecity.merchants.modules.basicData;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.base.BaseActivity;

import app.annotation.ContentLayout;
import app.util.CommonUtilsKt;
import common.util.CommonUtils;
import kotlin.Unit;

/**
 * The shop's location as a form: address, latitude and longitude. 确定 returns latitude and
 * longitude (double) and address, as BasicDataActivity reads them for request 18.
 */
@ContentLayout(R.layout.activity_set_address)
public final class SetAddressActivity extends BaseActivity {

    @Override
    public void initConfig(Bundle savedInstanceState) {
        CommonUtilsKt.doOnClickFilterDouble(findViewById(R.id.btn_commit), view -> {
            String address = text(R.id.edit_address);
            Double latitude = number(R.id.edit_latitude);
            Double longitude = number(R.id.edit_longitude);
            // The address is checked first, so with every field empty only the address message
            // shows.
            if (address.isEmpty()) {
                CommonUtils.showToast("请输入详细地址");
            } else if (latitude == null || longitude == null) {
                CommonUtils.showToast("请输入正确的经纬度");
            } else {
                // The coordinates are put as primitive doubles, not boxed values.
                setResult(RESULT_OK, new Intent().putExtra("latitude", latitude.doubleValue())
                        .putExtra("longitude", longitude.doubleValue()).putExtra("address", address));
                finish();
            }
            return Unit.INSTANCE;
        });
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    /** The field as a number, or null. */
    private Double number(int id) {
        try {
            // Text is trimmed before parsing. An empty field, or text such as 12,5, throws and
            // becomes null.
            return Double.parseDouble(text(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
