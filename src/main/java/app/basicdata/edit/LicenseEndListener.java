/*
 * Reacts to each change of the license end date picker. It stores the date in licenseEnd, marks
 * isChange when the shown text differs, and writes the date as yyyy-MM-dd into tv_license_end with
 * the value color. When the start date lies after the new end, it pulls the start back to match,
 * so the pair stays ordered after each pick.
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

public final class LicenseEndListener implements OnTimeSelectChangeListener {
    public final CertificatesActivity owner;

    @Override
    public final void onTimeSelectChanged(Date date) {
        // A null-safe equality on Date compares milliseconds, so reselecting the current instant
        // returns without touching the label or the change flag.
        if (!Intrinsics.areEqual(owner.activity.licenseEnd, date)) {
            owner.activity.licenseEnd = date;
            TextView textView = (TextView) owner.activity._$_findCachedViewById(R.id.tv_license_end);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tv_license_end");
            String text = textView.getText().toString();
            // A null date makes this check throw.
            Intrinsics.checkExpressionValueIsNotNull(date, "it");
            // The flag is raised only when the formatted day differs from the label, so changing
            // just the time within the same day does not count as an edit.
            if (!Intrinsics.areEqual(text, DateUtils.formatDate(date, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())))) {
                owner.activity.isChange = true;
            }
            TextView textView2 = (TextView) owner.activity._$_findCachedViewById(R.id.tv_license_end);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "tv_license_end");
            textView2.setText(DateUtils.formatDate(date, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())));
            ((TextView) owner.activity._$_findCachedViewById(R.id.tv_license_end)).setTextColor(CommonUtilsKt.resColor(owner.activity, R.color.colorTextValue));
            // With no start date chosen yet, there is nothing to compare against. The comparison
            // below uses full milliseconds rather than the day strings.
            Date licenseStart = owner.activity.licenseStart;
            if (licenseStart != null) {
                long time = licenseStart.getTime();
                Date licenseEnd = owner.activity.licenseEnd;
                if (licenseEnd == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // An end date before the start moves the start back to it
                if (time > licenseEnd.getTime()) {
                    // Example: the start holds a date a week after the newly picked end.
                    // licenseStart is set to the picked date, so both fields reference the same
                    // Date and tv_license_start shows the end's day. isChange is not touched again
                    // for this second field.
                    owner.activity.licenseStart = date;
                    TextView textView3 = (TextView) owner.activity._$_findCachedViewById(R.id.tv_license_start);
                    Intrinsics.checkExpressionValueIsNotNull(textView3, "tv_license_start");
                    Date licenseStart2 = owner.activity.licenseStart;
                    if (licenseStart2 != null) {
                        textView3.setText(DateUtils.formatDate(licenseStart2, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())));
                        ((TextView) owner.activity._$_findCachedViewById(R.id.tv_license_start)).setTextColor(CommonUtilsKt.resColor(owner.activity, R.color.colorTextValue));
                        return;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        }
    }

    public LicenseEndListener(CertificatesActivity licenseEndHost) {
        super();
        this.owner = licenseEndHost;
    }
}
