package unnamed;

import kotlin.jvm.KotlinReflectionNotSupportedError;

/** A Kotlin property reference (owner, name, signature); its reflected form is computed once, on first use. */
public abstract class PropertyReferenceBase {
    public final Object receiver;
    public final Class owner;
    public final String name;
    public final String signature;
    public final int flags;
    private Object reflected;

    public PropertyReferenceBase(Object receiver, Class owner, String name, String signature, int flags) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.flags = flags;
    }

    public abstract Object computeReflected();

    public Object getReflected() {
        if (reflected == null) {
            reflected = computeReflected();
        }
        // A reference that is its own reflected form has none to give, as without Kotlin's reflection library.
        if (reflected == this) {
            throw new KotlinReflectionNotSupportedError();
        }
        return reflected;
    }
}
