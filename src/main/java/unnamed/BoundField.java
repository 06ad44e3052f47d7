/*
 * Binds one Java field to a JSON property name and Gson adapters, and writes that property.
 * writeField reads the value through the accessor method when one is set, or reads the field
 * reflectively otherwise. It then writes the name and passes the value to writeAdapter.
 * readAdapter, serialized and deserialized are stored but not read here.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class BoundField {
    public final Method accessor;
    public final TypeAdapter writeAdapter;
    public final TypeAdapter readAdapter;
    public final boolean serialized;
    public final boolean deserialized;
    public final String serializedName;
    public final Field field;
    public final String fieldName;

    /**
     * The fifth argument becomes readAdapter. fieldName always comes from the Field itself, while
     * serializedName is the JSON name written out.
     */
    public BoundField(String name, Field field, Method accessor, TypeAdapter write, TypeAdapter write2, boolean serialized, boolean deserialized) {
        this.accessor = accessor;
        this.writeAdapter = write;
        this.readAdapter = write2;
        this.serialized = serialized;
        this.deserialized = deserialized;
        this.serializedName = name;
        this.field = field;
        this.fieldName = field.getName();
    }

    public final void writeField(JsonWriter jsonWriter, Object object) throws IOException, IllegalAccessException {
        Method accessor = this.accessor;
        Object fieldValue = null;
        if (accessor != null) {
            try {
                Method method = accessor;
                // The null argument array means the accessor is called with no arguments.
                fieldValue = method.invoke(object, null);
            } catch (InvocationTargetException iexp) {
                String accessorName = MemberDescriptions.describe(accessor, false);
                // Only the accessor's own exception is unwrapped and rethrown as the cause.
                // Reflection failures such as IllegalAccessException propagate unchanged.
                throw new AccessorException(LiteralFormatter.format("Accessor ", accessorName, " threw exception"), iexp.getCause());
            }
        } else {
            fieldValue = this.field.get(object);
        }
        // A field that refers to its own object is skipped
        if (fieldValue == object) {
            return;
        }
        // The name is written only after the self-reference check, so a skipped field leaves no
        // property name behind in the output.
        jsonWriter.name(this.serializedName);
        this.writeAdapter.write(jsonWriter, fieldValue);
    }
}
