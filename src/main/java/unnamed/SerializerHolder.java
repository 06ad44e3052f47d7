/*
 * Returns the shared SerializerImpl instance typed as SerializerType.
 */
package unnamed;

public final class SerializerHolder {
    public final SerializerType serializer() {
        return SerializerImpl.INSTANCE;
    }
}
