/*
 * A Kotlin property without receivers whose getGetter is narrowed to NoArgPropertyGetter.
 */
package unnamed;

import kotlin.reflect.KProperty0;

public interface NoArgProperty extends KProperty0, CallableElement {
    @Override
    NoArgPropertyGetter getGetter();
}
