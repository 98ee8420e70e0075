/*
 * Reaches BasicDataActivity through the BackPressedAction passed as target, then its host and that
 * host's activity; both handled kinds return false to the dialog library.
 */
package unnamed;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.modules.basicData.BasicDataActivity;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import app.basicdata.edit.BackPressedAction;

// Dialog buttons of the basic data screen: kind 0 hands over to the activity, kind 1 scrolls the form down
public final class BasicDataDialogListener implements OnDialogButtonClickListener
{
    public final int kind;
    /**
     * Must be a BackPressedAction; a value of another type throws a ClassCastException when a
     * button is clicked.
     */
    public final Object target;
    
    public BasicDataDialogListener(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final boolean onClick(final BaseDialog baseDialog, final View view) {
        switch (kind) {
            default: {
                throw null;
            }
            // The scroll view is found by R.id.scroll_view through the activity's view cache, and
            // fullScroll(FOCUS_DOWN) moves it to its bottom edge.
            case 1: {
                ((NestedScrollView)((BackPressedAction)target).host.activity.getCachedView(R.id.scroll_view)).fullScroll(View.FOCUS_DOWN);
                return false;
            }
            case 0: {
                BasicDataActivity.dismissHolder(((BackPressedAction)target).host.activity);
                return false;
            }
        }
    }
}
