package unnamed;

import kotlin.jvm.internal.FunctionAdapter;

/** A wrapper of a Kotlin function, which it gives back. */
public interface FunctionBase extends FunctionAdapter {
}
