/*
 * Submit action for the work-time dialog. It reads the four wheel positions from the inflated view
 * and turns them into start and end Dates on today's date. It passes both to the listener when one
 * is given, then dismisses the dialog.
 */
package com.ixnero.foundhygienecity.merchants.modules.basicData;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.contrarywind.view.WheelView;
import com.ixnero.foundhygienecity.merchants.R;

import java.util.Calendar;
import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class SubmitTimeListener extends Lambda implements Function1 {
    public final View view;
    public final Function2 listener;
    public final AlertDialog dialog;

    public SubmitTimeListener(View view, Function2 listener, AlertDialog dialog) {
        super(1);
        this.view = view;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object it) {
        Calendar startCalendar = Calendar.getInstance();
        View contentView = this.view;
        WheelView wheelView = (WheelView) contentView.findViewById(R.id.start_hour);
        // Calendar field 11 is HOUR_OF_DAY and 12 is MINUTE; the wheel index equals the value, so
        // indexes 8 and 30 give 08:30 today, with seconds and milliseconds left at the current
        // time.
        startCalendar.set(11, wheelView.getCurrentItem());
        contentView = this.view;
        wheelView = (WheelView) contentView.findViewById(R.id.start_min);
        startCalendar.set(12, wheelView.getCurrentItem());
        Calendar endCalendar = Calendar.getInstance();
        contentView = this.view;
        wheelView = (WheelView) contentView.findViewById(R.id.end_hour);
        endCalendar.set(11, wheelView.getCurrentItem());
        contentView = this.view;
        wheelView = (WheelView) contentView.findViewById(R.id.end_min);
        endCalendar.set(12, wheelView.getCurrentItem());
        Function2 callback = this.listener;
        // A null listener skips the callback, but the dialog is still dismissed.
        if (callback != null) {
            Date startTime = startCalendar.getTime();
            Date endTime = endCalendar.getTime();
            callback.invoke(startTime, endTime);
        }

        this.dialog.dismiss();
        return Unit.INSTANCE;
    }
}
