package unnamed;

/** A serializer of one type. */
public interface SerializerType {
}
