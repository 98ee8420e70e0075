/*
 * Used as a one-argument Kotlin function over an Intent; the two shared instances are the only
 * ones made here, and the intent is changed in place before Unit is returned.
 */
package unnamed;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Puts "extra_type" 1 (kind 0) or 2 (kind 1) into the intent
public final class IntentTypeSetter extends Lambda<Unit> implements Function1<Object, Unit>
{
    public final int kind;
    
    public IntentTypeSetter(final int kind) {
        super(1);
        this.kind = kind;
    }
    
    @Override
    public final Unit invoke(final Object o) {
        // A non-Intent argument fails the cast with a ClassCastException, a null one reaches
        // Intrinsics.throwNpe, and a kind other than 0 or 1 throws a NullPointerException.
        switch (kind) {
            default: {
                throw null;
            }
            case 1: {
                final Intent intent = (Intent)o;
                if (intent != null) {
                    // putExtra stores an int, so whoever reads "extra_type" must read it as an
                    // int.
                    intent.putExtra("extra_type", 2);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwNpe("it");
                throw null;
            }
            case 0: {
                final Intent intent2 = (Intent)o;
                if (intent2 != null) {
                    intent2.putExtra("extra_type", 1);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwNpe("it");
                throw null;
            }
        }
    }
    
    public static final IntentTypeSetter INTENT_TYPE_FIRST = new IntentTypeSetter(0);
    public static final IntentTypeSetter INTENT_TYPE_SECOND = new IntentTypeSetter(1);
}
