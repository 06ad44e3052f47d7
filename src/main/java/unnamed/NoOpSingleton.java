/*
 * Value encoder with one shared instance whose encode throws the exception built by
 * Failures.unexpected for whatever value it gets.
 */
package unnamed;

public final class NoOpSingleton implements ValueEncoder {
    public static final NoOpSingleton instance = new NoOpSingleton();

    // Builds the nested field descriptor once when the class is loaded.
    static {
        Class<FieldTag> innerTag = FieldTag.class;
        Class<FieldTag> middleTag = FieldTag.class;
        // Nesting runs from the inside out: TagValue(1) gets a FieldTag annotation, then tag 2 and
        // an annotation, then tag 3 and a last annotation before finish.
        DescriptorUtil.finish(DescriptorUtil.withAnnotation(FieldTag.class, DescriptorUtil.withTag(DescriptorUtil.withAnnotation(middleTag, DescriptorUtil.withTag(DescriptorUtil.withAnnotation(innerTag, new TagValue(1)), 2)), 3)));
    }

    @Override // unnamed.ValueEncoder
    public final void encode(Object value, Object context) {
        throw Failures.unexpected(value);
    }
}
