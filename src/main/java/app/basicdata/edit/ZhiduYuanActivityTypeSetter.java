/*
 * Fills the Intent launched from ZhiduYuanActivity's text-edit click by copying the activity's own
 * int extra "extra_type" onto it. The opened screen therefore sees the same type.
 */
package app.basicdata.edit;

import android.content.Intent;

import com.ixnero.foundhygienecity.merchants.modules.basicData.ZhiduYuanActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ZhiduYuanActivityTypeSetter extends Lambda implements Function1 {
    public final ZhiduYuanActivity.TextEditClick owner;

    public ZhiduYuanActivityTypeSetter(ZhiduYuanActivity.TextEditClick owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object arg) {
        Intent intent = (Intent)arg;
        if (arg == null) {
            Intrinsics.throwNpe("it");
            throw null;
        } else {
            // When the activity was started without that extra, 1 is forwarded.
            intent.putExtra("extra_type", this.owner.activity.getIntent().getIntExtra("extra_type", 1));
            return Unit.INSTANCE;
        }
    }
}
