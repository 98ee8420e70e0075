/*
 * Stateless dialog button listener that only dismisses the dialog it was clicked in, so the single
 * INSTANCE can serve any dialog.
 */
package app.basicdata.edit;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class DialogDismissListener implements OnDialogButtonClickListener {
    public static final DialogDismissListener INSTANCE = new DialogDismissListener();

    @Override
    public final boolean onClick(BaseDialog dialog, View view) {
        dialog.doDismiss();
        return false;
    }
}
