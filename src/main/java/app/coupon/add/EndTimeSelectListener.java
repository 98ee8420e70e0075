/*
 * Handles a pick from the end-time picker on the add-coupon screen. A new date is stored as
 * endDate and shown in tv_end_time as "yyyy-MM-dd HH:mm" in the value colour. The form is marked
 * as changed only when that text differs from what was shown. If a start date is set and now falls
 * after the new end, the start is moved to the same date so the range never runs backwards.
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

public final class EndTimeSelectListener implements OnTimeSelectListener {
    public final AddCouponActivity owner;

    public EndTimeSelectListener(AddCouponActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onTimeSelect(Date date, View view) {
        // Picking exactly the stored end date does nothing, because Dates are compared with
        // equals.
        if (!Intrinsics.areEqual(owner.activity.endDate, date)) {
            owner.activity.endDate = date;
            TextView tv_end_time = (AutofitTextView) owner.activity.findCachedView(R.id.tv_end_time);
            Intrinsics.checkExpressionValueIsNotNull(tv_end_time, "tv_end_time");
            // Comparing the formatted text rather than the Date means a pick that differs from the
            // shown value only in seconds does not set isChange.
            if (!Intrinsics.areEqual(tv_end_time.getText().toString(), DateUtils.formatDate(date, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())))) {
                owner.activity.isChange = true;
            }

            TextView tv_end_time1 = (AutofitTextView) owner.activity.findCachedView(R.id.tv_end_time);
            Intrinsics.checkExpressionValueIsNotNull(tv_end_time1, "tv_end_time");
            tv_end_time1.setText(DateUtils.formatDate(date, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())));
            AutofitTextView tv_end_time2 = (AutofitTextView) owner.activity.findCachedView(R.id.tv_end_time);
            tv_end_time2.setTextColor(CommonUtilsKt.resColor(owner.activity, R.color.colorTextValue));
            // A start time after the new end time is moved to the end time
            if (owner.activity.startDate != null) {
                Date date2 = owner.activity.endDate;
                // endDate was assigned just above, so this check fails only when the picker passed
                // null.
                if (date2 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // For example, with a start of 18:00 and a new end of 09:00 on the same day, start
                // is later than end, so start becomes 09:00 and both fields show the same minute.
                if (owner.activity.startDate.getTime() > date2.getTime()) {
                    owner.activity.startDate = date;
                    AutofitTextView tv_start_time = (AutofitTextView) owner.activity.findCachedView(R.id.tv_start_time);
                    Intrinsics.checkExpressionValueIsNotNull(tv_start_time, "tv_start_time");

                    AddCouponActivity couponAddAct = owner.activity;
                    Date date3 = couponAddAct.startDate;
                    if(date3 == null){
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    // date3 is the startDate that was just set to the picked date, so the start
                    // field shows the same text as the end field.
                    tv_start_time.setText(DateUtils.formatDate(date3, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())));
                    AutofitTextView tv_start_time1 = (AutofitTextView) owner.activity.findCachedView(R.id.tv_start_time);
                    tv_start_time1.setTextColor(CommonUtilsKt.resColor(owner.activity, R.color.colorTextValue));
                }
            }
        }
    }
}
