package unnamed;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/** Kotlin classes of Java classes. */
public final class ClassNameHelper {
    public static KClass forClass(Class type) {
        return Reflection.getOrCreateKotlinClass(type);
    }
}
