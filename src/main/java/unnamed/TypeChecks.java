package unnamed;

import kotlin.jvm.internal.TypeIntrinsics;

public final class TypeChecks {
    public static void checkArity(int arity, Object function) {
        TypeIntrinsics.beforeCheckcastToFunctionOfArity(function, arity);
    }
}
