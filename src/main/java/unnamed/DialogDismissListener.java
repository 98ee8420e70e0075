/*
 * Dialog button listener that does nothing but return false; the three shared instances differ
 * only in kind and behave alike.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class DialogDismissListener implements OnDialogButtonClickListener
{
    /**
     * Values 0, 1 and 2 all return false; any other value makes onClick throw a
     * NullPointerException.
     */
    public final int kind;
    
    public DialogDismissListener(final int kind) {
        this.kind = kind;
    }
    
    @Override
    public final boolean onClick(final BaseDialog baseDialog, final View view) {
        switch (kind) {
            default: {
                throw null;
            }
            case 2: {
                return false;
            }
            case 0:
            case 1:
                return false;
        }
    }
    
    /**
     * Stateless shared instances, so one can serve any number of dialogs.
     */
    public static final DialogDismissListener CLOSE_FIRST = new DialogDismissListener(0);
    public static final DialogDismissListener CLOSE_SECOND = new DialogDismissListener(1);
    public static final DialogDismissListener CLOSE_THIRD = new DialogDismissListener(2);
}
