/*
 * Receives the start and end dates chosen in the work-time dialog and stores them on the activity.
 * It formats both as hours and minutes into userInfo's work time and shows that text in the text
 * view held by WorkTimeClickHandler.
 */
package app.basicdata.edit;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util.DateUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WorkTimeRangePicker extends Lambda implements Function2 {
    public final WorkTimeClickHandler parent;

    public WorkTimeRangePicker(WorkTimeClickHandler parent) {
        super(2);
        this.parent = parent;
    }

    @Override
    public Object invoke(Object startArg, Object endArg) {
        Date start = (Date)startArg;
        Date end = (Date)endArg;
        // Both dates are checked for null before any state changes, so a rejected call leaves
        // startDate and endDate as they were.
        if (startArg == null) {
            Intrinsics.throwNpe("start");
            throw null;
        } else if (endArg == null) {
            Intrinsics.throwNpe("end");
            throw null;
        } else {
            this.parent.activity.startDate = start;
            this.parent.activity.endDate = end;
            // Example: start 9:05 and end 18:30 give "09:05 - 18:30" with the 24-hour HH:mm
            // pattern.
            this.parent.activity.userInfo.setWork_time(DateUtils.formatDate(this.parent.activity.startDate, new SimpleDateFormat("HH:mm", Locale.getDefault())) + " - " + DateUtils.formatDate(this.parent.activity.endDate, new SimpleDateFormat("HH:mm", Locale.getDefault())));
            this.parent.textView.setText(this.parent.activity.userInfo.getWork_time());
            return Unit.INSTANCE;
        }
    }
}
