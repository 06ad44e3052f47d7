/*
 * A handler that always throws HashUtils.asError(value) and ignores context; loading the class
 * builds one descriptor.
 */
package unnamed;

public final class InvalidTypeHandler implements BiHandler {

    public static final InvalidTypeHandler INSTANCE = new InvalidTypeHandler();

    static {
        // Three nested FieldAnnotation layers carry tags 1, 2 and 3 from the inside out; the
        // result is not kept.
        DescriptorBuilder.build(DescriptorBuilder.withAnnotation(FieldAnnotation.class,
                DescriptorBuilder.withTag(DescriptorBuilder.withAnnotation(FieldAnnotation.class,
                        DescriptorBuilder.withTag(DescriptorBuilder.withAnnotation(FieldAnnotation.class,
                                new TagAnnotation(1)), 2)), 3)));
    }

    @Override
    public final void handle(Object value, Object context) {
        throw HashUtils.asError(value);
    }
}
