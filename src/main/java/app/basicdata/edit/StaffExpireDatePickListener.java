/*
 * Handles a picked staff expiry date. It stores the date on the activity as a string and shows it
 * in tv_expire_date.
 */
package app.basicdata.edit;

import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.modules.basicData.AddStaffActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import app.util.CommonUtilsKt;
import app.util.DateUtils;

public final class StaffExpireDatePickListener implements OnTimeSelectListener {
    public final AddStaffActivity host;

    @Override
    public final void onTimeSelect(Date data, View view) {
        AddStaffActivity addStaffActivity = host.activity;
        // A null date throws here, before expireDate or the label change.
        Intrinsics.checkNotNullExpressionValue(data, "data");
        // The stored value uses DateUtils.defaultFormat() while the label uses yyyy-MM-dd, so the
        // two strings can differ. expireDate, not the label text, holds the kept value.
        addStaffActivity.expireDate = DateUtils.formatDate(data, DateUtils.defaultFormat());
        TextView tv_expire_date = (TextView) host.activity._$_findCachedViewById(R.id.tv_expire_date);
        Intrinsics.checkNotNullExpressionValue(tv_expire_date, "tv_expire_date");
        tv_expire_date.setText(DateUtils.formatDate(data, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())));
        ((TextView) host.activity._$_findCachedViewById(R.id.tv_expire_date)).setTextColor(CommonUtilsKt.resColor(host.activity, R.color.register_font));
    }

    public StaffExpireDatePickListener(AddStaffActivity staffHost) {
        this.host = staffHost;
    }
}
