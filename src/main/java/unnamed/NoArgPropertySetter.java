/*
 * Marks a KMutableProperty0 setter, adding no members of its own.
 */
package unnamed;

import kotlin.reflect.KMutableProperty0;

public interface NoArgPropertySetter extends KMutableProperty0.Setter {}
