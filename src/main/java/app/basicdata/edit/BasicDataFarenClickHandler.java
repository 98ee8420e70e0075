/*
 * Click callback for a BasicDataActivity view. On a non-null view it starts BasicDataEditActivity
 * for a result with request code 16. FarenExtraSetter is given this handler and fills the Intent
 * from the activity's userInfo.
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

public final class BasicDataFarenClickHandler extends Lambda implements Function1 {
    public final BasicDataActivity activity;

    @Override
    public Object invoke(Object arg) {
        if ((View) arg != null) {
            // The activity field must stay set, because FarenExtraSetter reaches userInfo through
            // parent.activity.
            CommonUtils.startActivityForResult(this.activity, BasicDataEditActivity.class, 16, 1, new FarenExtraSetter(this));
            return Unit.INSTANCE;
        } else {
            Intrinsics.throwNpe("it");
            throw null;
        }
    }

    public BasicDataFarenClickHandler(BasicDataActivity activity) {
        super(1);
        this.activity = activity;
    }
}
