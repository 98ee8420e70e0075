/*
 * Applies a seller info response to MainMeFragment. On a non-null response it loads the logo into
 * the portrait view and fills the name and phone labels. It copies the seller fields into the
 * cached LoginEntity and saves that record. It then shows the violation and report counts held in
 * the cached record. On error report it toasts the exception message, and a null response changes
 * nothing.
 */
package app.main;

import android.content.Context;
import android.widget.TextView;

import zenrevia.kotlin.base.widget.CircleImageView;
import zenrevia.kotlin.base.widget.autofit.AutofitTextView;

import com.bumptech.glide.Glide;
import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.entity.LoginEntity;
import com.ixnero.foundhygienecity.merchants.entity.SellerInfoEntity;
import com.ixnero.foundhygienecity.merchants.modules.main.fragment.MainMeFragment;
import app.cache.UserInfoKey;

import kotlin.jvm.internal.Intrinsics;

import app.http.ApiException;
import app.http2.LoggingHttpObserver;

import common.util.CommonUtils;

public final class MeInfoUpdateObserver extends LoggingHttpObserver {
    public final MainMeFragment fragment;

    public MeInfoUpdateObserver(MainMeFragment fragment) {
        super(null, 1);
        this.fragment = fragment;
    }

    @Override
    public void onErrorReport(final ApiException e) {
        if (e == null) {
            Intrinsics.checkParameterIsNotNull(e, "e");
            throw null;
        }
        CommonUtils.showErrorToast(e.getMessage());
    }

    @Override
    public void onSuccess(Object response) {
        SellerInfoEntity item = (SellerInfoEntity) response;
        if (item != null) {
            LoginEntity userInfo = UserInfoKey.instance.get();
            Context context = fragment.getContext();
            // The fragment must be attached to a context; otherwise Intrinsics.throwNpe throws
            // before any view is touched.
            if (context == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Glide.with(context).load(item.getSeller_logo_full()).placeholder(2131165411).into((CircleImageView) fragment.findCachedView(R.id.iv_portrait));
            AutofitTextView textName = (AutofitTextView) fragment.findCachedView(R.id.tv_name);
            Intrinsics.checkExpressionValueIsNotNull(textName, "tv_name");
            // A null seller name is shown as "未设置", and on the next line a null phone number is
            // shown as "未知".
            textName.setText(item.getSeller_name() == null ? "未设置" : item.getSeller_name());
            TextView textInfo = (TextView) fragment.findCachedView(R.id.tv_info);
            Intrinsics.checkExpressionValueIsNotNull(textInfo, "tv_info");
            textInfo.setText(item.getContact_tel() == null ? "未知" : item.getContact_tel());
            // Each copy is guarded on its own; when no user info is cached, none of the fields is
            // stored.
            if (userInfo != null) {
                userInfo.setSeller_logo_full(item.getSeller_logo_full());
            }
            if (userInfo != null) {
                userInfo.setContact_name(item.getContact_name());
            }
            if (userInfo != null) {
                userInfo.setContact_tel(item.getContact_tel());
            }
            if (userInfo != null) {
                userInfo.setFaren(item.getFaren());
            }
            if (userInfo != null) {
                userInfo.setLongitude(item.getLongitude());
            }
            if (userInfo != null) {
                userInfo.setLatitude(item.getLatitude());
            }
            if (userInfo != null) {
                userInfo.setIdcard_code(item.getIdcard_code());
            }
            if (userInfo != null) {
                userInfo.setIdcard_back(item.getIdcard_back());
            }
            if (userInfo != null) {
                userInfo.setIdcard_front(item.getIdcard_front());
            }
            if (userInfo != null) {
                userInfo.setSeller_address(item.getSeller_address());
            }
            if (userInfo != null) {
                userInfo.setSeller_name(item.getSeller_name());
            }
            if (userInfo != null) {
                userInfo.setType_id(item.getType_id());
            }
            if (userInfo != null) {
                userInfo.setType_name(item.getType_name());
            }
            // The merged record is written back only after every field has been copied, so the
            // cache is updated once.
            UserInfoKey.instance.set(userInfo);
            if (userInfo != null) {
                TextView textWeiguiNum = (TextView) fragment.findCachedView(R.id.tv_weigui_num);
                Intrinsics.checkExpressionValueIsNotNull(textWeiguiNum, "tv_weigui_num");
                // Both counts come from the cached record, not from this response, so they show
                // whatever was stored there earlier.
                CharSequence count = userInfo.getWeigui_num();
                // For example, weigui_num "3" is shown as "3次", while null or "" is shown as "未知";
                // the report count on the next lines is handled the same way.
                textWeiguiNum.setText((count == null || count.length() == 0) ? "未知" : userInfo.getWeigui_num() + "次");
                TextView textJubaoNum = (TextView) fragment.findCachedView(R.id.tv_jubao_num);
                Intrinsics.checkExpressionValueIsNotNull(textJubaoNum, "tv_jubao_num");
                CharSequence count2 = userInfo.getJubao_num();
                textJubaoNum.setText((count2 == null || count2.length() == 0) ? "未知" : userInfo.getJubao_num() + "次");
            }
        }
    }
}
