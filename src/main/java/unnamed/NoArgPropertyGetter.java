/*
 * Marks a KProperty0 getter, adding no members of its own.
 */
package unnamed;

import kotlin.reflect.KProperty0;

public interface NoArgPropertyGetter extends KProperty0.Getter {}
