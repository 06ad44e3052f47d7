/*
 * A Java interface extending Kotlin's KCallable that adds no members.
 */
package unnamed;

import kotlin.reflect.KCallable;

public interface CallableElement extends KCallable {}
