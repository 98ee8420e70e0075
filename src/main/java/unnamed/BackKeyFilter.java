/*
 * Dialog key listener that answers only for the back key: it returns true when the event is not an
 * auto-repeat, so repeats produced by holding the key are left unhandled.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import kotlin.jvm.internal.Intrinsics;

// Consumes the first press of the back key
public final class BackKeyFilter implements DialogInterface.OnKeyListener
{
    /**
     * Both shared instances behave the same; a value other than 0 or 1 makes onKey throw a
     * NullPointerException.
     */
    public final int kind;
    
    public BackKeyFilter(final int kind) {
        this.kind = kind;
    }
    
    @Override
    public final boolean onKey(final DialogInterface dialogInterface, final int n, final KeyEvent keyEvent) {
        switch (kind) {
            default: {
                throw null;
            }
            case 0:
            case 1:
                if (n == KeyEvent.KEYCODE_BACK) {
                    Intrinsics.checkExpressionValueIsNotNull(keyEvent, "event");
                    return keyEvent.getRepeatCount() == 0;
                }
                return false;
        }
    }
    
    public static final BackKeyFilter BACK_KEY_FILTER = new BackKeyFilter(0);
    public static final BackKeyFilter BACK_KEY_FILTER_REPEAT = new BackKeyFilter(1);
}
