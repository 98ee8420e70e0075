/*
 * Reacts to each change of the license start date picker. It stores the date in licenseStart,
 * marks isChange when the shown text differs, and writes the date as yyyy-MM-dd into
 * tv_license_start. If licenseEnd exists and now lies before the new start, the end is moved up to
 * the same date and tv_license_end is redrawn, so each pick leaves the pair ordered.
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

public final class LicenseStartListener implements OnTimeSelectChangeListener {
    public final CertificatesActivity owner;

    @Override
    public final void onTimeSelectChanged(Date date) {
        // The null-safe equality compares Date milliseconds; an unchanged pick returns at once and
        // keeps the label and flag untouched.
        if (!Intrinsics.areEqual(owner.activity.licenseStart, date)) {
            owner.activity.licenseStart = date;
            TextView textView = (TextView) owner.activity._$_findCachedViewById(R.id.tv_license_start);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tv_license_start");
            String text = textView.getText().toString();
            // The picker must pass a non-null date; this check throws otherwise.
            Intrinsics.checkExpressionValueIsNotNull(date, "it");
            // The change flag reflects the day text only: a new time of day on the date already
            // shown leaves isChange as it was. Nothing here resets it to false.
            if (!Intrinsics.areEqual(text, DateUtils.formatDate(date, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())))) {
                owner.activity.isChange = true;
            }
            TextView textView2 = (TextView) owner.activity._$_findCachedViewById(R.id.tv_license_start);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "tv_license_start");
            textView2.setText(DateUtils.formatDate(date, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())));
            ((TextView) owner.activity._$_findCachedViewById(R.id.tv_license_start)).setTextColor(CommonUtilsKt.resColor(owner.activity, R.color.colorTextValue));
            // The order check runs only once both dates exist. It compares raw milliseconds, so an
            // end earlier in the same day than the start is also corrected.
            if (owner.activity.licenseEnd != null) {
                Date licenseStart = owner.activity.licenseStart;
                if (licenseStart == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                long time = licenseStart.getTime();
                Date licenseEnd = owner.activity.licenseEnd;
                if (licenseEnd == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                if (time > licenseEnd.getTime()) {
                    // Example: the end holds some date and the new start is three days later. The
                    // end is set to that start Date, both fields share one object, and
                    // tv_license_end shows the start's day. isChange is not raised again here.
                    owner.activity.licenseEnd = date;
                    TextView textView3 = (TextView) owner.activity._$_findCachedViewById(R.id.tv_license_end);
                    Intrinsics.checkExpressionValueIsNotNull(textView3, "tv_license_end");
                    Date licenseStart2 = owner.activity.licenseEnd;
                    if (licenseStart2 != null) {
                        textView3.setText(DateUtils.formatDate(licenseStart2, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())));
                        ((TextView) owner.activity._$_findCachedViewById(R.id.tv_license_end)).setTextColor(CommonUtilsKt.resColor(owner.activity, R.color.colorTextValue));
                        return;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        }
    }

    public LicenseStartListener(CertificatesActivity certificatesActivityHost) {
        super();
        this.owner = certificatesActivityHost;
    }
}
