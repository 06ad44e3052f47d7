package unnamed;

import kotlin.jvm.internal.MutablePropertyReference0Impl;

/** A Kotlin reference to a bound mutable property (receiver, owner, name, signature, flags). */
public abstract class NamedAccessor extends MutablePropertyReference0Impl {
    public NamedAccessor(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }
}
