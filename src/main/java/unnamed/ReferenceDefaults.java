package unnamed;

import kotlin.jvm.internal.CallableReference;

/** The receiver of a callable reference that has none bound. */
public class ReferenceDefaults {
    public static final Object NO_RECEIVER = CallableReference.NO_RECEIVER;
}
