package unnamed;

import java.lang.reflect.Method;

public final class MemberDescriptions {
    /** "method Owner#name()", capitalised where it starts a sentence. */
    public static String describe(Method method, boolean capitalise) {
        String text = "method " + method.getDeclaringClass().getName() + "#" + method.getName() + "()";
        return capitalise ? "M" + text.substring(1) : text;
    }
}
