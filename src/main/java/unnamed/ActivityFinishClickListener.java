/*
 * Dialog button listener that closes the activity held by a RegisterCallback target; both handled
 * kinds do the same thing and return true to the dialog library.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import app.register.RegisterCallback;

public final class ActivityFinishClickListener implements OnDialogButtonClickListener
{
    /**
     * Picks the branch in onClick; only 0 and 1 are handled, and any other value makes onClick
     * throw a NullPointerException.
     */
    public final int kind;
    public final Object target;
    
    public ActivityFinishClickListener(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final boolean onClick(final BaseDialog baseDialog, final View view) {
        switch (kind) {
            default: {
                throw null;
            }
            case 1: {
                ((RegisterCallback)target).activity.finish();
                return true;
            }
            case 0: {
                ((RegisterCallback)target).activity.finish();
                return true;
            }
        }
    }
}
