/*
 * Dialog button listener created by ZhiduYuanImageEditActivity's back action. Pressing the button
 * calls the activity's static exit with the owning activity.
 */
package app.basicdata.edit;

import android.view.View;

import com.ixnero.foundhygienecity.merchants.modules.basicData.ZhiduYuanImageEditActivity;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class ZhiduYuanConfirmClickListener implements OnDialogButtonClickListener {
    public final ZhiduYuanImageEditActivity.BackAction owner;

    public ZhiduYuanConfirmClickListener(ZhiduYuanImageEditActivity.BackAction owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onClick(BaseDialog dialog, View view) {
        // Unlike DialogDismissListener, this listener does not call doDismiss on the dialog
        // itself.
        ZhiduYuanImageEditActivity.exit(this.owner.activity);
        return false;
    }
}
