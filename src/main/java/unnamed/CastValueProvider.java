package unnamed;

import k.a.a.a.t0.b.i0;
import k.y.b.a;
import app.collections.j;

/**
 * Both kinds return target cast to i0. A target of another type throws a ClassCastException, while
 * null passes through unchanged.
 */
public final class CastValueProvider extends j implements a
{
    public final int kind;
    public final Object target;
    
    public CastValueProvider(final int kind, final Object target) {
        super(0);
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final Object c() {
        switch (kind) {
            default: {
                throw null;
            }
            case 1: {
                return (i0)target;
            }
            case 0: {
                return (i0)target;
            }
        }
    }
}
