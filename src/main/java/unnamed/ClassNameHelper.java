package unnamed;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/** Kotlin classes of Java classes. */
public final class ClassNameHelper {
    public static KClass forClass(Class type) {
        return Reflection.getOrCreateKotlinClass(type);
    }

    /** The factory Kotlin's reflection goes through. */
    public static final kotlin.jvm.internal.ReflectionFactory factory = new kotlin.jvm.internal.ReflectionFactory();
}
