/*
 * Click callback for a BasicDataActivity view. On a non-null view it starts BasicDataEditActivity
 * for a result with request code 14. ContactTelExtraSetter is handed this handler and fills the
 * launch Intent from the activity's userInfo.
 */
package app.basicdata.edit;

import android.view.View;

import com.ixnero.foundhygienecity.merchants.modules.basicData.BasicDataActivity;
import com.ixnero.foundhygienecity.merchants.modules.basicData.BasicDataEditActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import common.util.CommonUtils;

public final class BasicDataEditClickHandler extends Lambda implements Function1 {
    public final BasicDataActivity activity;

    @Override
    public Object invoke(Object arg) {
        // A null view is rejected through Intrinsics.throwNpe, so the edit screen is never started
        // without a clicked view.
        if ((View) arg != null) {
            CommonUtils.startActivityForResult(this.activity, BasicDataEditActivity.class, 14, 1, new ContactTelExtraSetter(this));
            return Unit.INSTANCE;
        } else {
            Intrinsics.throwNpe("it");
            throw null;
        }
    }

    public BasicDataEditClickHandler(BasicDataActivity activity) {
        super(1);
        this.activity = activity;
    }
}
