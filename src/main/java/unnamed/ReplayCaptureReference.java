/*
 * A Kotlin property reference with no bound receiver, owned by io.sentry.android.replay.capture.c
 * and described by the given name and signature.
 */
package unnamed;

import kotlin.jvm.internal.CallableReference;

public final class ReplayCaptureReference extends PropertyReferenceBase implements ReflectedProperty, ReflectedFunction {

    public ReplayCaptureReference(String name, String signature) {
        super(CallableReference.NO_RECEIVER, io.sentry.android.replay.capture.c.class, name, signature, 0);
    }

    @Override
    public final ReflectedElement computeReflected() {
        // getClass() throws NullPointerException if ClassNameHelper.factory is null; otherwise the
        // reference serves as its own reflected form.
        ClassNameHelper.factory.getClass();
        return this;
    }

    @Override
    public final void getGetter() {
        ((ReplayCaptureReference) this.getReflected()).getGetter();
    }

    /**
     * Never returns normally: the getter call throws, as this reference has no reflected form.
     */
    @Override
    public final Object invoke(Object receiver) {
        this.getGetter();
        throw null;
    }
}
