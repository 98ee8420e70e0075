/*
 * A Kotlin one-argument lambda that holds a coupon detail. When it is invoked with the Intent of
 * the activity being started, it puts that detail under the "data" extra key and returns Unit.
 */
package app.coupon.add;

import android.content.Intent;

import com.ixnero.foundhygienecity.merchants.entity.CouponDetailEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Puts the coupon detail into the intent of the started activity.
 */
public final class CouponDetailExtra extends Lambda implements Function1 {
    public final CouponDetailEntity detail;

    @Override
    public Object invoke(Object it) {
        Intent intent = (Intent) it;
        Intrinsics.checkParameterIsNotNull(intent, "it");
        intent.putExtra("data", detail);
        return Unit.INSTANCE;
    }

    public CouponDetailExtra(CouponDetailEntity detail) {
        // Arity 1 matches the single Intent argument that Function1 passes in.
        super(1);
        this.detail = detail;
    }
}
