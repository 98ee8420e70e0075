/*
 * Date picker confirm callback that ignores the chosen date and the view. Its single stateless
 * INSTANCE can be reused by every picker that needs one.
 */
package app.basicdata.edit;

import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Date;

public final class NoOpDateClickCallback implements OnTimeSelectListener {
    public static final NoOpDateClickCallback INSTANCE = new NoOpDateClickCallback();

    @Override
    public final void onTimeSelect(Date date, View view) {
    }
}
