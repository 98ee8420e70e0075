package unnamed;

import com.ixnero.foundhygienecity.merchants.modules.basicData.BasicDataActivity;

import k.s_2;
import k.y.b.a;
import app.collections.j;

// Marks the basic data as changed
public final class BasicDataFlagSetter extends j implements a
{
    public final int kind;
    public final Object target;
    
    public BasicDataFlagSetter(final int kind, final Object target) {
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
            // Both kinds only set isChange. target must be a BasicDataActivity, or the cast
            // throws.
            case 1: {
                ((BasicDataActivity)target).isChange = true;
                return s_2.a;
            }
            case 0: {
                ((BasicDataActivity)target).isChange = true;
                return s_2.a;
            }
        }
    }
}
