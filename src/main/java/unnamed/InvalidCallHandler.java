/*
 * A handler that always throws HashUtils.asError(value) and ignores context; its static block
 * builds one descriptor when the class loads.
 */
package unnamed;

public final class InvalidCallHandler implements BiHandler {

    public static final InvalidCallHandler INSTANCE = new InvalidCallHandler();

    static {
        // Five FieldAnnotation layers, innermost tag 1 and outward tags 2 to 5; the built
        // descriptor is not kept.
        DescriptorBuilder.build(DescriptorBuilder.withAnnotation(FieldAnnotation.class,
                DescriptorBuilder.withTag(DescriptorBuilder.withAnnotation(FieldAnnotation.class,
                        DescriptorBuilder.withTag(DescriptorBuilder.withAnnotation(FieldAnnotation.class,
                                DescriptorBuilder.withTag(DescriptorBuilder.withAnnotation(FieldAnnotation.class,
                                        DescriptorBuilder.withTag(DescriptorBuilder.withAnnotation(FieldAnnotation.class,
                                                new TagAnnotation(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void handle(Object value, Object context) {
        throw HashUtils.asError(value);
    }
}
