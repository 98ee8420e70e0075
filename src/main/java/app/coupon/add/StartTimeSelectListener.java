/*
 * Handles a pick from the start-time picker on the add-coupon screen. A new date is stored as
 * startDate and shown in tv_start_time as "yyyy-MM-dd HH:mm" in the value colour. The form is
 * marked as changed only when that text differs from what was shown. If an end date is set and now
 * falls before the new start, the end is moved to the same date so the range stays in order.
 */
package app.coupon.add;

import android.view.View;
import android.widget.TextView;

import zenrevia.kotlin.base.widget.autofit.AutofitTextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.modules.coupon.AddCouponActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util.CommonUtilsKt;
import app.util.DateUtils;
import kotlin.jvm.internal.Intrinsics;

public final class StartTimeSelectListener implements OnTimeSelectListener {
    public final AddCouponActivity owner;

    public StartTimeSelectListener(AddCouponActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onTimeSelect(Date date, View view) {
        // Picking exactly the stored start date does nothing, because Dates are compared with
        // equals.
        if (!Intrinsics.areEqual(owner.activity.startDate, date)) {
            owner.activity.startDate = date;

            TextView tv_start_time = (AutofitTextView) owner.activity.findCachedView(R.id.tv_start_time);
            Intrinsics.checkExpressionValueIsNotNull(tv_start_time, "tv_start_time");
            // Comparing the formatted text means a pick that differs from the shown value only in
            // seconds leaves isChange untouched.
            if (!Intrinsics.areEqual(tv_start_time.getText().toString(), DateUtils.formatDate(date, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())))) {
                owner.activity.isChange = true;
            }

            TextView textView = (AutofitTextView) owner.activity.findCachedView(R.id.tv_start_time);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tv_start_time");
            textView.setText(DateUtils.formatDate(date, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())));

            AutofitTextView tv_start_time1 = (AutofitTextView) owner.activity.findCachedView(R.id.tv_start_time);
            tv_start_time1.setTextColor(CommonUtilsKt.resColor(owner.activity, R.color.colorTextValue));

            // An end time before the new start time is moved to the start time
            if (owner.activity.endDate != null) {
                Date date2 = owner.activity.startDate;
                // startDate was assigned just above, so this check fails only when the picker
                // passed null.
                if (date2 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // For example, with an end of 09:00 and a new start of 18:00 on the same day,
                // start is later than end, so end becomes 18:00 and both fields show the same
                // minute.
                if ((date2).getTime() > owner.activity.endDate.getTime()) {
                    owner.activity.endDate = date;
                    AutofitTextView tv_end_time = (AutofitTextView) owner.activity.findCachedView(R.id.tv_end_time);
                    Intrinsics.checkExpressionValueIsNotNull(tv_end_time, "tv_end_time");

                    AddCouponActivity couponAddAct = owner.activity;
                    Date date3 = couponAddAct.endDate;
                    if(date3 == null){
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    // date3 is the endDate that was just set to the picked date, so the end field
                    // matches the start field.
                    tv_end_time.setText(DateUtils.formatDate(date3, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())));
                    AutofitTextView tv_end_time1 = (AutofitTextView) owner.activity.findCachedView(R.id.tv_end_time);
                    tv_end_time1.setTextColor(CommonUtilsKt.resColor(owner.activity, R.color.colorTextValue));
                }
            }
        }
    }
}
