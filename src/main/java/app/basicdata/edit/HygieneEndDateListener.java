package app.basicdata.edit;

import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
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
public final class HygieneEndDateListener implements OnTimeSelectChangeListener {
    public final CertificatesActivity host;

    @Override
    public final void onTimeSelectChanged(Date it) {
        if (!Intrinsics.areEqual(host.activity.hygieneEnd, it)) {
            CertificatesActivity certificatesActivity = host.activity;
            // The field is set before the null check below, so a null pick throws with
            // hygieneEnd already null.
            certificatesActivity.hygieneEnd = it;
            TextView tv_hygiene_end = (TextView) certificatesActivity._$_findCachedViewById(R.id.tv_hygiene_end);
            Intrinsics.checkNotNullExpressionValue(tv_hygiene_end, "tv_hygiene_end");
            // The label is read before it is overwritten. isChange is raised only when the shown
            // yyyy-MM-dd day differs, so a new time on the same day updates the field but not the
            // flag.
            String obj = tv_hygiene_end.getText().toString();
            Intrinsics.checkNotNullExpressionValue(it, "it");
            if (!Intrinsics.areEqual((Object) obj, (Object) DateUtils.formatDate(it, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())))) {
                host.activity.isChange = true;
            }
            TextView tv_hygiene_end2 = (TextView) host.activity._$_findCachedViewById(R.id.tv_hygiene_end);
            Intrinsics.checkNotNullExpressionValue(tv_hygiene_end2, "tv_hygiene_end");
            tv_hygiene_end2.setText(DateUtils.formatDate(it, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())));
            ((TextView) host.activity._$_findCachedViewById(R.id.tv_hygiene_end)).setTextColor(CommonUtilsKt.resColor(host.activity, R.color.register_font));
            // A start strictly after the new end moves to the end's day, and the start label is
            // redrawn. An equal start is kept.
            Date hygieneStartDate = host.activity.hygieneStart;
            if (hygieneStartDate != null) {
                long time = hygieneStartDate.getTime();
                Date hygieneEndDate = host.activity.hygieneEnd;
                if (hygieneEndDate != null) {
                    if (time > hygieneEndDate.getTime()) {
                        CertificatesActivity certificatesActivity2 = host.activity;
                        certificatesActivity2.hygieneStart = it;
                        TextView tv_hygiene_start = (TextView) certificatesActivity2._$_findCachedViewById(R.id.tv_hygiene_start);
                        Intrinsics.checkNotNullExpressionValue(tv_hygiene_start, "tv_hygiene_start");
                        Date hygieneStartDate2 = host.activity.hygieneStart;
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

    public HygieneEndDateListener(CertificatesActivity certificatesHost) {
        this.host = certificatesHost;
    }
}
