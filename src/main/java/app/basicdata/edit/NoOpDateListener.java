/*
 * Stateless time-select listener that ignores the picked date and view. The single shared INSTANCE
 * can be passed wherever such a listener is required.
 */
package app.basicdata.edit;

import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Date;

public final class NoOpDateListener implements OnTimeSelectListener {
    public static final NoOpDateListener INSTANCE = new NoOpDateListener();

    @Override
    public final void onTimeSelect(Date date, View view) {
    }
}
