/*
 * Collects a new coupon's fields, posts them with addBonus and leaves the reply to
 * CouponAddCallback. The type and per-user limit menus and the two time pickers hand their picks
 * to listener classes that take this activity, which is why its state fields are public. Views are
 * looked up once and kept in viewCache. Every field is read as trimmed text only at submit time.
 */
package com.ixnero.foundhygienecity.merchants.modules.coupon;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.base.BaseActivity;
import com.kongzue.dialog.v3.BottomMenu;

import java.util.Date;
import java.util.HashMap;

import app.annotation.ContentLayout;
import app.coupon.add.CouponAddCallback;
import app.coupon.add.CouponTypeSelectListener;
import app.coupon.add.EndTimeSelectListener;
import app.coupon.add.ReceiveCountSelectListener;
import app.coupon.add.StartTimeSelectListener;
import app.seller.api.SellerApi2;
import common.util.CommonUtils;

/**
 * 添加优惠券：类型（1 满减，2 代金，3 体验）决定填哪几项，每人限领张数，开始和结束时间（开始不晚于结束），
 * 提交后带 RESULT_OK 返回.
 */
@ContentLayout(R.layout.activity_add_coupon)
public final class AddCouponActivity extends BaseActivity {
    /** The listeners reach this screen as owner.activity. */
    public final AddCouponActivity activity = this;
    /**
     * Starts at 1, the 满减 type, so the man and jian fields are read unless the type menu changes
     * it.
     */
    public int type = 1;
    public int receiveCount = 1;
    public boolean isChange;
    public Date startDate;
    public Date endDate;
    public TimePickerView startPicker;
    public TimePickerView endPicker;
    private final HashMap<Integer, View> viewCache = new HashMap<>();

    @Override
    public void initConfig(Bundle bundle) {
        // The picker's six flags stand for year, month, day, hour, minute and second, so both
        // pickers hide seconds.
        boolean[] minutes = {true, true, true, true, true, false};
        startPicker = new TimePickerBuilder(this, new StartTimeSelectListener(this)).setType(minutes).build();
        endPicker = new TimePickerBuilder(this, new EndTimeSelectListener(this)).setType(minutes).build();
        findCachedView(R.id.tv_type).setOnClickListener(v -> BottomMenu.show(this,
                getResources().getStringArray(R.array.coupon_types), new CouponTypeSelectListener(this)));
        findCachedView(R.id.tv_receive_count).setOnClickListener(v -> BottomMenu.show(this,
                getResources().getStringArray(R.array.coupon_receive_counts), new ReceiveCountSelectListener(this)));
        findCachedView(R.id.tv_start_time).setOnClickListener(v -> startPicker.show());
        findCachedView(R.id.tv_end_time).setOnClickListener(v -> endPicker.show());
        findCachedView(R.id.btn_commit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Only the 满减 type sends its two amounts joined by a dash, e.g. 100 and 20 become
        // "100-20"; other types send an empty string.
        String manjian = type == 1 ? text(R.id.edit_man) + "-" + text(R.id.edit_jian) : "";
        // Start and end times are sent as the text shown in the two time views, not taken from
        // startDate or endDate.
        CommonUtils.subscribe(CommonUtils.bindLifecycle(SellerApi2.getInstance().addBonus(text(R.id.edit_name), type,
                manjian, text(R.id.edit_daijin), text(R.id.edit_short_remark), text(R.id.tv_start_time),
                text(R.id.tv_end_time), text(R.id.edit_count), receiveCount, text(R.id.edit_remark)), this),
                new CouponAddCallback(this));
    }

    private String text(int id) {
        return ((TextView) findCachedView(id)).getText().toString().trim();
    }

    public View findCachedView(int id) {
        // A null lookup is stored too, but get returns null for it, so that id is searched again
        // on the next call.
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
