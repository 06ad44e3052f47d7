package unnamed;

import com.google.gson.internal.$Gson$Types;
import java.lang.reflect.Type;

public final class TypeNames {
    public static String describe(Type type) {
        return $Gson$Types.typeToString(type);
    }
}
