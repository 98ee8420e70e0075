/*
 * Date picker confirm callback whose onTimeSelect ignores the date and the view. The shared
 * stateless INSTANCE can be handed to any number of pickers.
 */
package app.basicdata.edit;

import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Date;

public final class NoOpDateCallback implements OnTimeSelectListener {
    public static final NoOpDateCallback INSTANCE = new NoOpDateCallback();

    @Override
    public final void onTimeSelect(Date date, View view) {
    }
}
