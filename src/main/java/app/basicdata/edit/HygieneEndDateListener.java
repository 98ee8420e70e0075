package app.basicdata.edit;

import android.widget.TextView;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.modules.basicData.CertificatesActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import app.util.CommonUtilsKt;
import app.util.DateUtils;

/**
 * Handles a picked hygiene end date. A pick equal to the stored Date, compared with equals, does
 * nothing.
 */
public final class HygieneEndDateListener implements d.e.a.c.f {
    public final CertificatesHost host;

    @Override
    public final void a(Date it) {
        if (!Intrinsics.areEqual(host.activity.hygieneEndDate, it)) {
            CertificatesActivity certificatesActivity = host.activity;
            // The field is set before the null check below, so a null pick throws with
            // hygieneEndDate already null.
            certificatesActivity.hygieneEndDate = it;
            TextView tv_hygiene_end = (TextView) certificatesActivity._$_findCachedViewById(R.id.tv_hygiene_end);
            Intrinsics.checkNotNullExpressionValue(tv_hygiene_end, "tv_hygiene_end");
            // The label is read before it is overwritten. isChanged is raised only when the shown
            // yyyy-MM-dd day differs, so a new time on the same day updates the field but not the
            // flag.
            String obj = tv_hygiene_end.getText().toString();
            Intrinsics.checkNotNullExpressionValue(it, "it");
            if (!Intrinsics.areEqual((Object) obj, (Object) DateUtils.formatDate(it, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())))) {
                host.activity.isChanged = true;
            }
            TextView tv_hygiene_end2 = (TextView) host.activity._$_findCachedViewById(R.id.tv_hygiene_end);
            Intrinsics.checkNotNullExpressionValue(tv_hygiene_end2, "tv_hygiene_end");
            tv_hygiene_end2.setText(DateUtils.formatDate(it, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())));
            ((TextView) host.activity._$_findCachedViewById(R.id.tv_hygiene_end)).setTextColor(CommonUtilsKt.resColor(host.activity, R.color.register_font));
            // When a start date exists and lies strictly before the new end, the start label is
            // redrawn from hygieneStartDate. If the start is equal or later, nothing more happens
            // and the end is still kept.
            Date hygieneStartDate = host.activity.hygieneStartDate;
            if (hygieneStartDate != null) {
                long time = hygieneStartDate.getTime();
                Date hygieneEndDate = host.activity.hygieneEndDate;
                if (hygieneEndDate != null) {
                    if (time < hygieneEndDate.getTime()) {
                        CertificatesActivity certificatesActivity2 = host.activity;
                        certificatesActivity2.hygieneEndDate = it;
                        TextView tv_hygiene_start = (TextView) certificatesActivity2._$_findCachedViewById(R.id.tv_hygiene_start);
                        Intrinsics.checkNotNullExpressionValue(tv_hygiene_start, "tv_hygiene_start");
                        Date hygieneStartDate2 = host.activity.hygieneStartDate;
                        if (hygieneStartDate2 != null) {
                            // Same day format as the end label, so both labels read alike.
                            tv_hygiene_start.setText(DateUtils.formatDate(hygieneStartDate2, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())));
                            ((TextView) host.activity._$_findCachedViewById(R.id.tv_hygiene_start)).setTextColor(CommonUtilsKt.resColor(host.activity, R.color.register_font));
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        }
    }

    public HygieneEndDateListener(CertificatesHost certificatesHost) {
        this.host = certificatesHost;
    }
}
