/*
 * A SerializerType with no state of its own, shared through INSTANCE.
 */
package unnamed;

public final class SerializerImpl implements SerializerType {
    public static final SerializerImpl INSTANCE = new SerializerImpl();
}
