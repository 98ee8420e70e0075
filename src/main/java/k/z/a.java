package k.z;

import k.a.a.a.t0.i.o_2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public abstract class a<T> implements b<Object, T> {
    public T a;

    public a(T value) {
        this.a = value;
    }

    public void a(Object thisRef, KProperty<?> property, T value) {
        if (property == null) {
            Intrinsics.throwParameterIsNullException("property");
            throw null;
        }
        // Assumes this is an o_2; any other subclass fails here with ClassCastException before the
        // value is stored.
        if (((o_2) this).b.g()) {
            throw new IllegalStateException("Cannot modify readonly DescriptorRendererOptions");
        }
        this.a = value;
    }
}
