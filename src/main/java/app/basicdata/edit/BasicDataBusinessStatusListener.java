/*
 * Menu click listener that stores a picked business status on the activity's userInfo and shows
 * the picked item text in the owner's statusView.
 */
package app.basicdata.edit;

import android.widget.TextView;

import com.ixnero.foundhygienecity.merchants.modules.basicData.BasicDataActivity;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class BasicDataBusinessStatusListener implements OnMenuItemClickListener {
    public final BusinessStatusClickListener owner;

    @Override
    public final void onClick(String text, int index) {
        // The status is the menu position as text, so index 2 gives "2". Re-picking the current
        // status leaves isChange, userInfo and the label untouched.
        String status = String.valueOf(index);
        if (!Intrinsics.areEqual(owner.activity.userInfo.getBusiness_status(), status)) {
            BasicDataActivity basicDataActivity = owner.activity;
            basicDataActivity.isChange = true;
            basicDataActivity.userInfo.setBusiness_status(status);
            TextView textView = owner.statusView;
            Intrinsics.checkNotNullExpressionValue(textView, "this");
            textView.setText(text);
        }
    }

    public BasicDataBusinessStatusListener(BusinessStatusClickListener basicDataOwner) {
        this.owner = basicDataOwner;
    }
}
