/*
 * No-argument Kotlin function that sets the isChange flag on a BasicDataActivity; both handled
 * kinds do the same.
 */
package unnamed;

import com.ixnero.foundhygienecity.merchants.modules.basicData.BasicDataActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Marks the basic data as changed
public final class BasicDataFlagSetter extends Lambda implements Function0
{
    /**
     * Only 0 and 1 are handled; any other value makes invoke throw a NullPointerException.
     */
    public final int kind;
    /**
     * Cast to BasicDataActivity on each call, so it must be one.
     */
    public final Object target;
    
    public BasicDataFlagSetter(final int kind, final Object target) {
        super(0);
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final Object invoke() {
        switch (kind) {
            default: {
                throw null;
            }
            case 1: {
                ((BasicDataActivity)target).isChange = true;
                return Unit.INSTANCE;
            }
            case 0: {
                ((BasicDataActivity)target).isChange = true;
                return Unit.INSTANCE;
            }
        }
    }
}
