package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Both kinds return target cast to T (a kotlin-reflect descriptor type, not on this class path). A
 * target of another type throws a ClassCastException where the caller uses it, while null passes
 * through unchanged.
 */
public final class CastValueProvider<T> extends Lambda<T> implements Function0<T>
{
    public final int kind;
    public final Object target;
    
    public CastValueProvider(final int kind, final Object target) {
        super(0);
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final T invoke() {
        switch (kind) {
            default: {
                throw null;
            }
            case 1: {
                return (T)target;
            }
            case 0: {
                return (T)target;
            }
        }
    }
}
