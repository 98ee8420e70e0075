/*
 * Reacts to each change of the restaurant start date picker. It keeps the picked date in
 * restaurantStart, sets isChange when the yyyy-MM-dd text differs from tv_restaurant_start, and
 * redraws that label in the value color. When a restaurantEnd exists and lies before the new
 * start, the end is moved up to the start date and tv_restaurant_end is redrawn, so the two fields
 * stay in order after each pick.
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

public final class RestaurantStartListener implements OnTimeSelectChangeListener {
    public final CertificatesActivity owner;

    @Override
    public final void onTimeSelectChanged(Date date) {
        // Intrinsics.areEqual handles a null field, and Date equality compares milliseconds, so
        // picking the same instant twice does nothing the second time.
        if (!Intrinsics.areEqual(this.owner.activity.restaurantStart, date)) {
            this.owner.activity.restaurantStart = date;
            TextView textView = (TextView) this.owner.activity._$_findCachedViewById(R.id.tv_restaurant_start);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tv_restaurant_start");
            String text = textView.getText().toString();
            // This check throws if the picker passes a null date.
            Intrinsics.checkExpressionValueIsNotNull(date, "it");
            // Comparing the label text means only a new day string counts as an edit; a different
            // time on the same date does not set isChange. This listener never sets isChange back
            // to false.
            if (!Intrinsics.areEqual(text, DateUtils.formatDate(date, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())))) {
                this.owner.activity.isChange = true;
            }
            TextView textView2 = (TextView) this.owner.activity._$_findCachedViewById(R.id.tv_restaurant_start);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "tv_restaurant_start");
            textView2.setText(DateUtils.formatDate(date, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())));
            ((TextView) this.owner.activity._$_findCachedViewById(R.id.tv_restaurant_start)).setTextColor(CommonUtilsKt.resColor(this.owner.activity, R.color.colorTextValue));
            // With no end yet, the start is stored without any order check. The test uses full
            // millisecond values, so an end earlier in the same day than the start is still
            // treated as before it.
            if (this.owner.activity.restaurantEnd != null) {
                Date restaurantStart = this.owner.activity.restaurantStart;
                if (restaurantStart == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                long time = restaurantStart.getTime();
                Date restaurantEnd = this.owner.activity.restaurantEnd;
                if (restaurantEnd == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                if (time > restaurantEnd.getTime()) {
                    // Example: the end holds some date and the user picks a start five days later.
                    // restaurantEnd becomes that same Date object and its label shows the start's
                    // day, while isChange follows only the start text check above.
                    this.owner.activity.restaurantEnd = date;
                    TextView textView3 = (TextView) this.owner.activity._$_findCachedViewById(R.id.tv_restaurant_end);
                    Intrinsics.checkExpressionValueIsNotNull(textView3, "tv_restaurant_end");
                    Date restaurantStart2 = this.owner.activity.restaurantEnd;
                    if (restaurantStart2 != null) {
                        textView3.setText(DateUtils.formatDate(restaurantStart2, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())));
                        ((TextView) this.owner.activity._$_findCachedViewById(R.id.tv_restaurant_end)).setTextColor(CommonUtilsKt.resColor(this.owner.activity, R.color.colorTextValue));
                        return;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        }
    }

    public RestaurantStartListener(CertificatesActivity restaurantHost) {
        super();
        this.owner = restaurantHost;
    }
}
