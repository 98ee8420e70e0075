/*
 * Reacts to each change of the hygiene start date picker. It stores the date in the host
 * activity's hygieneStart and marks isChange when the shown text differs. It shows the date as
 * yyyy-MM-dd in tv_hygiene_start, and when the new start falls after hygieneEnd it moves the end
 * up to the same date. Everything it touches is state on the owner's activity, which other code
 * reads later.
 */
package app.basicdata.edit;

import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.modules.basicData.CertificatesActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util.CommonUtilsKt;
import app.util.DateUtils;
import kotlin.jvm.internal.Intrinsics;

public final class HygieneStartListener implements OnTimeSelectChangeListener {
    public final CertificatesActivity owner;

    @Override
    public final void onTimeSelectChanged(Date date) {
        // Intrinsics.areEqual is null-safe, and Date equality compares milliseconds, so picking
        // the same instant again leaves the field, the label and the change flag as they were.
        if (!Intrinsics.areEqual(this.owner.activity.hygieneStart, date)) {
            this.owner.activity.hygieneStart = date;
            TextView textView = (TextView) this.owner.activity._$_findCachedViewById(R.id.tv_hygiene_start);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tv_hygiene_start");
            String text = textView.getText().toString();
            // The picker must hand over a non-null date; this check throws otherwise.
            Intrinsics.checkExpressionValueIsNotNull(date, "it");
            // Only a different day string marks a change, so a move to another time on the same
            // date keeps isChange as it was. This method only ever sets isChange to true and never
            // clears it.
            if (!Intrinsics.areEqual(text, DateUtils.formatDate(date, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())))) {
                this.owner.activity.isChange = true;
            }
            TextView textView2 = (TextView) this.owner.activity._$_findCachedViewById(R.id.tv_hygiene_start);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "tv_hygiene_start");
            textView2.setText(DateUtils.formatDate(date, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())));
            ((TextView) this.owner.activity._$_findCachedViewById(R.id.tv_hygiene_start)).setTextColor(CommonUtilsKt.resColor(this.owner.activity, R.color.colorTextValue));
            // Without an end date there is nothing to keep in order. The comparison uses full
            // millisecond values, not the shown day text, so a start at 10:00 and an end at 09:00
            // on the same day still count as start after end.
            if (this.owner.activity.hygieneEnd != null) {
                Date hygieneStart = this.owner.activity.hygieneStart;
                if (hygieneStart == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                long time = hygieneStart.getTime();
                Date hygieneEnd = this.owner.activity.hygieneEnd;
                if (hygieneEnd == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                if (time > hygieneEnd.getTime()) {
                    // Example: the end holds some date and the user picks a start two days later.
                    // The end becomes that same Date object and tv_hygiene_end is redrawn.
                    // isChange depends only on the start text check above.
                    this.owner.activity.hygieneEnd = date;
                    TextView textView3 = (TextView) this.owner.activity._$_findCachedViewById(R.id.tv_hygiene_end);
                    Intrinsics.checkExpressionValueIsNotNull(textView3, "tv_hygiene_end");
                    Date hygieneStart2 = this.owner.activity.hygieneEnd;
                    if (hygieneStart2 != null) {
                        textView3.setText(DateUtils.formatDate(hygieneStart2, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())));
                        ((TextView) this.owner.activity._$_findCachedViewById(R.id.tv_hygiene_end)).setTextColor(CommonUtilsKt.resColor(this.owner.activity, R.color.colorTextValue));
                        return;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        }
    }

    public HygieneStartListener(CertificatesActivity hygieneHost) {
        super();
        this.owner = hygieneHost;
    }
}
