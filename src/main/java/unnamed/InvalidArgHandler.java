/*
 * A handler that always throws HashUtils.asError(value) and ignores context; loading the class
 * builds one descriptor with a single tag-1 field annotation.
 */
package unnamed;

public final class InvalidArgHandler implements BiHandler {

    public static final InvalidArgHandler INSTANCE = new InvalidArgHandler();

    static {
        DescriptorBuilder.build(DescriptorBuilder.withAnnotation(FieldAnnotation.class, new TagAnnotation(1)));
    }

    @Override
    public final void handle(Object value, Object context) {
        throw HashUtils.asError(value);
    }
}
