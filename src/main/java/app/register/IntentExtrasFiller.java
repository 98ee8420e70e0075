/*
 * Fills an Intent with five extras read from the register activity: idCardCode under "code",
 * idCardFront and idCardBack under "zhengmian" and "beimian", and their Full variants under the
 * matching "Full" keys.
 */
package app.register;

import android.content.Intent;

import com.ixnero.foundhygienecity.merchants.modules.account.RegisterNextActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IntentExtrasFiller extends Lambda<Unit> implements Function1<Intent, Unit> {
    public final RegisterNextActivity.ClickHandler activity;

    @Override
    public Unit invoke(Intent it) {
        // The fields are read when invoked, so the intent carries their values at that moment. A
        // null intent throws instead.
        if (it != null) {
            it.putExtra("code", activity.activity.idCardCode);
            it.putExtra("zhengmian", activity.activity.idCardFront);
            it.putExtra("beimian", activity.activity.idCardBack);
            it.putExtra("zhengmianFull", activity.activity.idCardFrontFull);
            it.putExtra("beimianFull", activity.activity.idCardBackFull);
            return Unit.INSTANCE;
        }
        Intrinsics.throwNpe("it");
        throw null;
    }

    public IntentExtrasFiller(RegisterNextActivity.ClickHandler registerExtrasHost) {
        super(1);
        this.activity = registerExtrasHost;
    }
}
