package app.basicdata.edit;

import android.content.Intent;

import com.ixnero.foundhygienecity.merchants.modules.basicData.ZhiduYuanActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Does the same as ZhiduYuanActivityTypeSetter, but for the upload button: it forwards the current
 * "extra_type" onto the next Intent.
 */
public final class ZhiduYuanOtherTypeSetter extends Lambda implements Function1 {
    public final ZhiduYuanActivity.ImageEditClick owner;

    public ZhiduYuanOtherTypeSetter(ZhiduYuanActivity.ImageEditClick owner) {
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
            // Defaults to 1 when the launch Intent has no "extra_type".
            intent.putExtra("extra_type", this.owner.activity.getIntent().getIntExtra("extra_type", 1));
            return Unit.INSTANCE;
        }
    }
}
