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
 * Handles a picked restaurant end date. A pick equal to the stored Date, compared with equals,
 * does nothing.
 */
public final class RestaurantEndDateListener implements d.e.a.c.f {
    public final RestaurantDateHost host;

    @Override
    public final void a(Date it) {
        if (!Intrinsics.areEqual(host.activity.restaurantEndDate, it)) {
            CertificatesActivity certificatesActivity = host.activity;
            // The field is set before the null check below, so a null pick throws with
            // restaurantEndDate already null.
            certificatesActivity.restaurantEndDate = it;
            TextView tv_restaurant_end = (TextView) certificatesActivity._$_findCachedViewById(R.id.tv_restaurant_end);
            Intrinsics.checkNotNullExpressionValue(tv_restaurant_end, "tv_restaurant_end");
            // The label is read before it is overwritten. isChanged is raised only when the shown
            // yyyy-MM-dd day differs, so a new time on the same day updates the field but not the
            // flag.
            String obj = tv_restaurant_end.getText().toString();
            Intrinsics.checkNotNullExpressionValue(it, "it");
            if (!Intrinsics.areEqual((Object) obj, (Object) DateUtils.formatDate(it, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())))) {
                host.activity.isChanged = true;
            }
            TextView tv_restaurant_end2 = (TextView) host.activity._$_findCachedViewById(R.id.tv_restaurant_end);
            Intrinsics.checkNotNullExpressionValue(tv_restaurant_end2, "tv_restaurant_end");
            tv_restaurant_end2.setText(DateUtils.formatDate(it, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())));
            ((TextView) host.activity._$_findCachedViewById(R.id.tv_restaurant_end)).setTextColor(CommonUtilsKt.resColor(host.activity, R.color.register_font));
            // When a start date exists and lies strictly before the new end, the start label is
            // redrawn from restaurantStartDate. If the start is equal or later, nothing more
            // happens and the end is still kept.
            Date restaurantStartDate = host.activity.restaurantStartDate;
            if (restaurantStartDate != null) {
                long time = restaurantStartDate.getTime();
                Date restaurantEndDate = host.activity.restaurantEndDate;
                if (restaurantEndDate != null) {
                    if (time < restaurantEndDate.getTime()) {
                        CertificatesActivity certificatesActivity2 = host.activity;
                        certificatesActivity2.restaurantEndDate = it;
                        TextView tv_restaurant_start = (TextView) certificatesActivity2._$_findCachedViewById(R.id.tv_restaurant_start);
                        Intrinsics.checkNotNullExpressionValue(tv_restaurant_start, "tv_restaurant_start");
                        Date restaurantStartDate2 = host.activity.restaurantStartDate;
                        if (restaurantStartDate2 != null) {
                            // Same day format as the end label, so both labels read alike.
                            tv_restaurant_start.setText(DateUtils.formatDate(restaurantStartDate2, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())));
                            ((TextView) host.activity._$_findCachedViewById(R.id.tv_restaurant_start)).setTextColor(CommonUtilsKt.resColor(host.activity, R.color.register_font));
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

    public RestaurantEndDateListener(RestaurantDateHost restaurantDateHost) {
        this.host = restaurantDateHost;
    }
}
