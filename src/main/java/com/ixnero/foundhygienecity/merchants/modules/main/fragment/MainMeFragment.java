/*
 * Wires each menu button of the profile page to the screen it opens, with a filter against double
 * taps. The shop's profile is reloaded on every resume and on reShowClick. Logout asks for
 * confirmation in a dialog and, on 退出, pushes one value through LogoutObserver. Buttons are looked
 * up in the fragment's current view on every call, so the wiring needs that view to exist.
 */
package com.ixnero.foundhygienecity.merchants.modules.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.base.BaseMainFragment;
import com.ixnero.foundhygienecity.merchants.modules.WebViewActivity;
import com.ixnero.foundhygienecity.merchants.modules.characteristic.CharacteristicActivity;
import com.ixnero.foundhygienecity.merchants.modules.comment.CommentActivity;
import com.ixnero.foundhygienecity.merchants.modules.coupon.CouponActivity;
import com.ixnero.foundhygienecity.merchants.modules.me.EditPasswordActivity;
import com.ixnero.foundhygienecity.merchants.modules.me.FeedbackProblemActivity;
import com.ixnero.foundhygienecity.merchants.modules.message.MessageActivity;
import com.kongzue.dialog.v3.MessageDialog;

import app.annotation.ContentLayout;
import app.logout.LogoutObserver;
import app.main.MeInfoUpdateObserver;
import app.main.OpenAgreementAction;
import app.seller.api.SellerApi;
import app.util.CommonUtilsKt;
import common.util.CommonUtils;
import io.reactivex.Observable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 我的: the shop's profile (loadSellerInfo → MeInfoUpdateObserver) and the entries to the screens
 * that open from here, and logout.
 */
@ContentLayout(R.layout.fragment_main_me)
public final class MainMeFragment extends BaseMainFragment {

    @Override
    public void initConfig(Bundle savedInstanceState) {
        open(R.id.btn_edit_password, EditPasswordActivity.class, null);
        open(R.id.btn_feedback, FeedbackProblemActivity.class, null);
        open(R.id.btn_message, MessageActivity.class, null);
        open(R.id.btn_comment, CommentActivity.class, null);
        open(R.id.btn_coupon, CouponActivity.class, null);
        open(R.id.btn_goods, CharacteristicActivity.class, null);
        // Only the agreement entry passes extras, through OpenAgreementAction.
        open(R.id.btn_agreement, WebViewActivity.class, OpenAgreementAction.INSTANCE);
        CommonUtilsKt.doOnClickFilterDouble(findCachedView(R.id.btn_logout), view -> {
            MessageDialog.build((AppCompatActivity) requireActivity())
                    .setTitle("温馨提示")
                    .setMessage("确定要退出登录吗？")
                    .setOkButton("退出", (dialog, v) -> {
                        // A single value is emitted only to run LogoutObserver on it.
                        Observable.just(0).subscribe(LogoutObserver.INSTANCE);
                        return false;
                    })
                    .setCancelButton("取消", null)
                    .show();
            return Unit.INSTANCE;
        });
    }

    /**
     * extras fills the launch intent, and null adds nothing. The flag 1 is passed as in the other
     * startActivity calls.
     */
    private void open(int id, Class<?> screen, Function1<? super Intent, Unit> extras) {
        CommonUtilsKt.doOnClickFilterDouble(findCachedView(id), view -> {
            CommonUtils.startActivity(this, screen, 1, extras);
            return Unit.INSTANCE;
        });
    }

    /** The profile is read again each time the page comes to the front, so edits made elsewhere appear. */
    @Override
    public void onResume() {
        super.onResume();
        // Also runs when the page is first shown, since onResume follows view creation.
        loadInfo();
    }

    public void loadInfo() {
        CommonUtils.subscribe(CommonUtils.bindLifecycle(SellerApi.getInstance().loadSellerInfo(1), this),
                new MeInfoUpdateObserver(this));
    }

    /**
     * The base class's reshow hook reloads the profile the same way onResume does.
     */
    @Override
    public void reShowClick() {
        loadInfo();
    }

    public View findCachedView(int id) {
        // Nothing is cached despite the name: each call searches the view tree. Before the view
        // exists, or after it is destroyed, the result is null.
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }
}
