/*
 * Collects the shop's details for the second registration step and sends them with the phone and
 * password carried over from the first step. initConfig wires four rows and the commit button to
 * ClickHandler instances that differ only in kind. The pickers those rows open report back through
 * listener classes that are given the handler, while the ID card comes back through
 * onActivityResult. The selection fields stay null until chosen, and commit reads them together
 * with the three text fields, stopping at the first missing one.
 */
package com.ixnero.foundhygienecity.merchants.modules.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.base.BaseActivity;
import com.ixnero.foundhygienecity.merchants.modules.basicData.BasicDataActivity;
import com.ixnero.foundhygienecity.merchants.modules.basicData.IDCardEditActivity;
import com.kongzue.dialog.v3.BottomMenu;

import java.util.Date;
import java.util.HashMap;

import app.annotation.ContentLayout;
import app.register.BusinessAreaCallback;
import app.register.BusinessStatusClickListener;
import app.register.IntentExtrasFiller;
import app.register.RegisterCallback;
import app.register.WorkTimeSelectListener;
import app.seller.api.SellerApi;
import app.util.CommonUtilsKt;
import common.util.CommonUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Registration, second step: the shop's name, contact, address, business status, business area,
 * work time and ID card, sent with the account of the first step (extras "phone", "password").
 */
@ContentLayout(R.layout.activity_register_next)
public final class RegisterNextActivity extends BaseActivity {
    /**
     * Request code for the ID-card editor; onActivityResult only accepts a result under this same
     * value, so changing one side alone drops the card.
     */
    private static final int REQUEST_ID_CARD = 17;
    /**
     * businessStatus, sqId and workTime also act as flags: commit treats null as not yet chosen
     * and refuses to send.
     */
    public String businessStatus;
    public String sqId;
    public String sqName;
    public String workTime;
    /**
     * Work-time bounds handed to the work-time dialog each time it opens; they start as null.
     */
    public Date startDate;
    public Date endDate;
    /**
     * The ID-card values are optional at commit and go to register as they are, null when the
     * editor never returned.
     */
    public String idCardCode;
    public String idCardFront;
    public String idCardBack;
    public String idCardFrontFull;
    public String idCardBackFull;
    public HashMap<Integer, View> viewCache;

    @Override
    public void initConfig(Bundle savedInstanceState) {
        // Kinds 0 to 4 select the branch in ClickHandler.invoke, so each row id and its kind must
        // stay paired.
        CommonUtilsKt.doOnClickFilterDouble(_$_findCachedViewById(R.id.tv_busines_status), new ClickHandler(0, this));
        CommonUtilsKt.doOnClickFilterDouble(_$_findCachedViewById(R.id.tv_sq), new ClickHandler(1, this));
        CommonUtilsKt.doOnClickFilterDouble(_$_findCachedViewById(R.id.tv_work_time), new ClickHandler(2, this));
        CommonUtilsKt.doOnClickFilterDouble(_$_findCachedViewById(R.id.tv_idcard_code), new ClickHandler(3, this));
        CommonUtilsKt.doOnClickFilterDouble(_$_findCachedViewById(R.id.btn_commit), new ClickHandler(4, this));
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and stops, so at most one
     * message appears and nothing is sent until every required value is present. For example, with
     * a name and contact filled but the address empty, only the address message shows, whatever
     * the selections hold.
     */
    public final void commit() {
        String sellerName = text(R.id.edit_seller_name);
        String contactName = text(R.id.edit_contact);
        String address = text(R.id.edit_seller_address);
        if (sellerName.length() == 0) {
            CommonUtils.showErrorToast("请填写店铺名称");
        } else if (contactName.length() == 0) {
            CommonUtils.showErrorToast("请填写联系人");
        } else if (address.length() == 0) {
            CommonUtils.showErrorToast("请填写店铺地址");
        } else if (businessStatus == null) {
            CommonUtils.showErrorToast("请选择营业状态");
        } else if (sqId == null) {
            CommonUtils.showErrorToast("请选择商圈");
        } else if (workTime == null) {
            CommonUtils.showErrorToast("请选择营业时间");
        } else {
            // Phone and password come from the extras of the Intent that started this screen.
            // register receives them first and then the form values in the order shown,
            // bindLifecycle ties the request to this screen, and RegisterCallback handles the
            // answer.
            Intent intent = getIntent();
            CommonUtils.subscribe(CommonUtils.bindLifecycle(SellerApi.getInstance().register(intent.getStringExtra("phone"),
                    intent.getStringExtra("password"), sellerName, contactName, address, businessStatus, sqId, sqName,
                    workTime, idCardCode, idCardFront, idCardBack), this), new RegisterCallback(this));
        }
    }

    /**
     * The text is not trimmed, so a field of spaces has a non-zero length and passes the emptiness
     * checks.
     */
    private String text(int id) {
        return String.valueOf(((EditText) _$_findCachedViewById(id)).getText());
    }

    /** What the ID-card editor gives back, under the keys IntentExtrasFiller hands it. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor or a missing result Intent leaves the previous card values in place.
        if (requestCode == REQUEST_ID_CARD && resultCode == Activity.RESULT_OK && data != null) {
            idCardCode = data.getStringExtra("code");
            idCardFront = data.getStringExtra("zhengmian");
            idCardBack = data.getStringExtra("beimian");
            idCardFrontFull = data.getStringExtra("zhengmianFull");
            idCardBackFull = data.getStringExtra("beimianFull");
            // The row label shows the code and switches to the register_font colour so it reads as
            // filled.
            TextView code = (TextView) _$_findCachedViewById(R.id.tv_idcard_code);
            code.setText(idCardCode);
            code.setTextColor(CommonUtilsKt.resColor(this, R.color.register_font));
        }
    }

    /**
     * Looks up each id once and keeps the view in a map created on first use. A null from
     * findViewById is stored, but get then returns null, so the lookup is retried on the next
     * call.
     */
    public View _$_findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /** The rows' clicks and the commit button: 0 business status, 1 business area, 2 work time, 3 ID card, 4 commit. */
    public static final class ClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
        public final int kind;
        public final RegisterNextActivity activity;

        public ClickHandler(int kind, RegisterNextActivity activity) {
            // Arity 1 tells the Kotlin Lambda base class that this function takes one argument,
            // the clicked view.
            super(1);
            this.kind = kind;
            this.activity = activity;
        }

        @Override
        public Unit invoke(View view) {
            switch (kind) {
                case 0:
                    BottomMenu.show(activity, "选择营业状态", new String[]{"开业", "歇业", "整改"}, new BusinessStatusClickListener(this));
                    break;
                case 1:
                    CommonUtils.subscribe(CommonUtils.bindLifecycle(SellerApi.getInstance().getJiedaoList(), activity), new BusinessAreaCallback(this));
                    break;
                case 2:
                    BasicDataActivity.showWorkTimeDialog(activity, activity.startDate, activity.endDate, new WorkTimeSelectListener(this));
                    break;
                case 3:
                    // This request code must match the REQUEST_ID_CARD check in onActivityResult;
                    // IntentExtrasFiller gets this handler to fill the editor's Intent.
                    CommonUtils.startActivityForResult(activity, IDCardEditActivity.class, REQUEST_ID_CARD, 1, new IntentExtrasFiller(this));
                    break;
                // Kind 4, and any other value, falls through to commit.
                default:
                    activity.commit();
            }
            // Function1 must return a value, so Unit.INSTANCE is returned.
            return Unit.INSTANCE;
        }
    }
}
