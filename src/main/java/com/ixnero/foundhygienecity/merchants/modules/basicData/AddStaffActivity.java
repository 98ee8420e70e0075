/*
 * Lets the user add a staff member, or edit the one passed as the Parcelable extra "data", and
 * saves the result with saveStaff. initConfig first copies an existing member's id, portrait and
 * dates into fields and onto the labels, then builds the two date pickers and the click handlers.
 * The picker and photo listeners write back into those same fields, and the commit button sends
 * their values at tap time together with the trimmed name and phone.
 */
package com.ixnero.foundhygienecity.merchants.modules.basicData;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.base.BaseActivity;
import com.ixnero.foundhygienecity.merchants.entity.StaffEntity;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.HashMap;

import app.annotation.ContentLayout;
import app.basicdata.edit.StaffExpireDatePickListener;
import app.basicdata.edit.StaffPhotoPickedListener;
import app.basicdata.edit.StaffSubmitCallback;
import app.basicdata.edit.StaffTimePickListener;
import app.picker.PictureSelectorHelper;
import app.seller.api.SellerApi;
import common.util.CommonUtils;

/**
 * 添加或编辑（extra "data"）一名员工：姓名、电话、头像（选图后上传）、入职日期和健康证到期日期，提交后带
 * RESULT_OK 返回.
 */
@ContentLayout(R.layout.activity_add_staff)
public final class AddStaffActivity extends BaseActivity {
    /** The listeners reach this screen as host.activity. */
    public final AddStaffActivity activity = this;
    /** Empty for a new member. */
    public String empId;
    /**
     * Dates as sent to saveStaff; the labels show them cut to their first ten characters by
     * StaffManagerActivity.day.
     */
    public String joinDate;
    public String expireDate;
    /** The portrait's relative address. */
    public String portrait;
    /**
     * Built once in initConfig and reused on every tap of their label.
     */
    public TimePickerView joinPicker;
    public TimePickerView expirePicker;
    private final HashMap<Integer, View> viewCache = new HashMap<>();

    /**
     * Static, so it takes the screen explicitly. Once the upload answers, it stores the relative
     * address for the commit and loads the full image address into the portrait view.
     */
    public static void uploadPortrait(AddStaffActivity activity, LocalMedia media) {
        PhotoUploader.upload(activity, media, entity -> {
            activity.portrait = entity.getImg();
            CommonUtils.loadImage((ImageView) activity._$_findCachedViewById(R.id.iv_portrait), entity.getFull_img());
        });
    }

    @Override
    public void initConfig(Bundle bundle) {
        // Without the extra this is null and every field keeps its default, so saveStaff receives
        // a null empId.
        StaffEntity staff = getIntent().getParcelableExtra("data");
        if (staff != null) {
            empId = staff.getEmp_id();
            portrait = staff.getPic();
            joinDate = staff.getJoin_date();
            expireDate = staff.getExpire_date();
            ((TextView) _$_findCachedViewById(R.id.edit_name)).setText(staff.getName());
            ((TextView) _$_findCachedViewById(R.id.edit_phone)).setText(staff.getPhone());
            ((TextView) _$_findCachedViewById(R.id.tv_time)).setText(StaffManagerActivity.day(joinDate));
            ((TextView) _$_findCachedViewById(R.id.tv_expire_date)).setText(StaffManagerActivity.day(expireDate));
            CommonUtils.loadImage((ImageView) _$_findCachedViewById(R.id.iv_portrait), staff.getPic_full());
        }
        joinPicker = new TimePickerBuilder(this, new StaffTimePickListener(this)).build();
        expirePicker = new TimePickerBuilder(this, new StaffExpireDatePickListener(this)).build();
        _$_findCachedViewById(R.id.tv_time).setOnClickListener(v -> joinPicker.show());
        _$_findCachedViewById(R.id.tv_expire_date).setOnClickListener(v -> expirePicker.show());
        _$_findCachedViewById(R.id.iv_portrait).setOnClickListener(v -> PictureSelectorHelper.INSTANCE.openGallery(this, 1, true,
                new StaffPhotoPickedListener(this)));
        // Values are read when the button is tapped, not when the screen is built, so later picks
        // and uploads are included.
        _$_findCachedViewById(R.id.btn_commit).setOnClickListener(v -> CommonUtils.subscribe(CommonUtils.bindLifecycle(
                SellerApi.getInstance().saveStaff(empId, text(R.id.edit_name), text(R.id.edit_phone), portrait, joinDate,
                        expireDate), this), new StaffSubmitCallback(this)));
    }

    private String text(int id) {
        // Trimmed, so surrounding spaces never reach saveStaff.
        return ((TextView) _$_findCachedViewById(id)).getText().toString().trim();
    }

    /**
     * Lazy lookup by id. The map is created together with the field, so no null check is needed.
     */
    public View _$_findCachedViewById(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
