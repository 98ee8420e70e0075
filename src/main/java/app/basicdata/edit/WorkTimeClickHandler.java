/*
 * Click callback that opens the activity's work-time dialog, seeded with the activity's current
 * start and end dates. It passes a WorkTimeRangePicker, which writes the chosen range back to the
 * activity and into the given text view.
 */
package app.basicdata.edit;

import android.view.View;
import android.widget.TextView;

import com.ixnero.foundhygienecity.merchants.modules.basicData.BasicDataActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WorkTimeClickHandler extends Lambda implements Function1 {
    public final BasicDataActivity activity;
    public final TextView textView;

    public WorkTimeClickHandler(TextView textView, BasicDataActivity activity) {
        super(1);
        this.textView = textView;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object arg) {
        if ((View)arg != null) {
            // The dates are read on each click, so the dialog reopens at the last range the picker
            // stored.
            this.activity.showWorkTimeDialog(BasicDataActivity.getStartDate(this.activity), BasicDataActivity.getEndDate(this.activity),
                    new WorkTimeRangePicker(this));
            return Unit.INSTANCE;
        } else {
            Intrinsics.throwNpe("it");
            throw null;
        }
    }
}
