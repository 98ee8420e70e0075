/*
 * Receives the start and end times picked for working hours on the register screen. It stores both
 * dates on the activity, builds the workTime text from their hours and minutes, and shows that
 * text in tv_work_time.
 */
package app.register;

import android.widget.TextView;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.modules.account.RegisterNextActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.util.CommonUtilsKt;
import app.util.DateUtils;

public final class WorkTimeSelectListener extends Lambda<Unit> implements Function2<Date, Date, Unit> {
    public final RegisterNextActivity.ClickHandler activity;

    @Override
    public Unit invoke(Date start, Date end) {
        // start is checked before end, and either being null throws before any field is set.
        if (start == null) {
            Intrinsics.throwNpe("start");
            throw null;
        } else if (end != null) {
            RegisterNextActivity registerNextActivity = activity.activity;
            registerNextActivity.startDate = start;
            registerNextActivity.endDate = end;
            // workTime reads the fields just stored. For example, 9:05 and 18:30 give "09:05 -
            // 18:30"; only HH:mm is kept. The two dates are not compared, so 22:00 and 06:00 are
            // shown as "22:00 - 06:00".
            registerNextActivity.workTime = DateUtils.formatDate(activity.activity.startDate, new SimpleDateFormat("HH:mm", Locale.getDefault())) + " - " + DateUtils.formatDate(activity.activity.endDate, new SimpleDateFormat("HH:mm", Locale.getDefault()));
            TextView tv_work_time = (TextView) activity.activity._$_findCachedViewById(R.id.tv_work_time);
            Intrinsics.checkNotNullExpressionValue(tv_work_time, "tv_work_time");
            tv_work_time.setText(activity.activity.workTime);
            ((TextView) activity.activity._$_findCachedViewById(R.id.tv_work_time)).setTextColor(CommonUtilsKt.resColor(activity.activity, R.color.register_font));
            return Unit.INSTANCE;
        } else {
            Intrinsics.throwNpe("end");
            throw null;
        }
    }

    public WorkTimeSelectListener(RegisterNextActivity.ClickHandler workTimeHost) {
        // Arity 2 matches Function2, whose two arguments are the start and end dates.
        super(2);
        this.activity = workTimeHost;
    }
}
