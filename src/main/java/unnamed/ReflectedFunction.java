package unnamed;

import kotlin.jvm.functions.Function1;

/** A reference that is called with its receiver. */
public interface ReflectedFunction extends Function1 {}
