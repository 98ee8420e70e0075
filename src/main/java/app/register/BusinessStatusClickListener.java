/*
 * Menu click listener for the register screen. It stores the picked business status on the
 * activity as the menu index text. It also shows the picked item text in tv_busines_status,
 * recolored to register_font.
 */
package app.register;

import android.widget.TextView;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.modules.account.RegisterNextActivity;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

import kotlin.jvm.internal.Intrinsics;

import app.util.CommonUtilsKt;

public final class BusinessStatusClickListener implements OnMenuItemClickListener {
    public final RegisterNextActivity.ClickHandler activity;

    @Override
    public final void onClick(String text, int index) {
        // Index 0 gives "0", and it is compared with the stored businessStatus as strings.
        // Re-picking the current status changes nothing, so the label keeps both its text and its
        // color.
        String status = String.valueOf(index);
        if (!Intrinsics.areEqual(activity.activity.businessStatus, status)) {
            RegisterNextActivity registerNextActivity = activity.activity;
            registerNextActivity.businessStatus = status;
            TextView tv_busines_status = (TextView) registerNextActivity._$_findCachedViewById(R.id.tv_busines_status);
            Intrinsics.checkNotNullExpressionValue(tv_busines_status, "tv_busines_status");
            tv_busines_status.setText(text);
            ((TextView) activity.activity._$_findCachedViewById(R.id.tv_busines_status)).setTextColor(CommonUtilsKt.resColor(activity.activity, R.color.register_font));
        }
    }

    public BusinessStatusClickListener(RegisterNextActivity.ClickHandler registerHost) {
        this.activity = registerHost;
    }
}
