package k.z;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public abstract class a<T> implements b<Object, T> {
    public T a;

    public a(T value) {
        this.a = value;
    }

    public void a(Object thisRef, KProperty<?> property, T value) {
        if (property == null) {
            Intrinsics.throwNpe("property");
            throw null;
        }
        // The subclass (kotlin-reflect's renderer options, not on this class path) says whether it is
        // locked; a locked one refuses the value.
        if (isLocked()) {
            throw new IllegalStateException("Cannot modify readonly DescriptorRendererOptions");
        }
        this.a = value;
    }

    protected abstract boolean isLocked();
}
