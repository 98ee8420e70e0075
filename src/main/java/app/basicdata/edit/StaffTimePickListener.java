/*
 * Handles a picked staff join date. It stores the date on the activity as a string and shows it in
 * tv_time.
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

public final class StaffTimePickListener implements OnTimeSelectListener {
    public final AddStaffActivity host;

    @Override
    public final void onTimeSelect(Date data, View view) {
        AddStaffActivity addStaffActivity = host.activity;
        // A null date throws here, before joinDate or the label change.
        Intrinsics.checkNotNullExpressionValue(data, "data");
        // joinDate uses DateUtils.defaultFormat() while the label shows yyyy-MM-dd, so the field,
        // not the text, is the kept value.
        addStaffActivity.joinDate = DateUtils.formatDate(data, DateUtils.defaultFormat());
        TextView tv_time = (TextView) host.activity._$_findCachedViewById(R.id.tv_time);
        Intrinsics.checkNotNullExpressionValue(tv_time, "tv_time");
        tv_time.setText(DateUtils.formatDate(data, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())));
        ((TextView) host.activity._$_findCachedViewById(R.id.tv_time)).setTextColor(CommonUtilsKt.resColor(host.activity, R.color.register_font));
    }

    public StaffTimePickListener(AddStaffActivity staffTimeHost) {
        this.host = staffTimeHost;
    }
}
