/*
 * Starts WebNoTokenActivity from the clicked view's context, with the intent prepared by
 * AgreementIntentSetter.
 */
package app.register;

import android.text.style.ClickableSpan;
import android.view.View;

import com.ixnero.foundhygienecity.merchants.modules.WebNoTokenActivity;
import com.ixnero.foundhygienecity.merchants.modules.account.AgreementIntentSetter;

import common.util.CommonUtils;

/**
 * The link in the privacy notice: opens the user agreement page.
 */
public final class UserAgreementSpan extends ClickableSpan {
    public final Object owner;

    public UserAgreementSpan(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View widget) {
        CommonUtils.startActivity(widget.getContext(), WebNoTokenActivity.class, 1, AgreementIntentSetter.INSTANCE);
    }
}
