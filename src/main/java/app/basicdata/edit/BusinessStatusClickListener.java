package app.basicdata.edit;

import android.view.View;
import android.widget.TextView;

import com.ixnero.foundhygienecity.merchants.modules.basicData.BasicDataActivity;
import com.kongzue.dialog.v3.BottomMenu;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Opens a bottom menu with three business states. The menu order is the order of this array. The
 * choice is handled by BasicDataBusinessStatusListener, which gets this instance and with it the
 * activity and the status label.
 */
public final class BusinessStatusClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final BasicDataActivity activity;
    public final TextView statusView;

    public BusinessStatusClickListener(TextView textView, BasicDataActivity basicDataActivity) {
        super(1);
        this.statusView = textView;
        this.activity = basicDataActivity;
    }

    @Override
    public Unit invoke(View view) {
        Intrinsics.checkParameterIsNotNull(view, "it");
        BottomMenu.show(this.activity, "选择营业状态", new String[]{"开业", "歇业", "整改"}, new BasicDataBusinessStatusListener(this));
        return Unit.INSTANCE;
    }
}
