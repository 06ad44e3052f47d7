/*
 * An encoder whose encode never completes normally: it throws whatever Helpers.failureFor builds
 * for the value. Its static block freezes a nested FieldTag map tagged 1, 2 and 3.
 */
package unnamed;

public final class ClassErrorHandler implements EntryEncoder {
    public static final ClassErrorHandler INSTANCE = new ClassErrorHandler();

    static {
        AnnotationMaps.freeze(AnnotationMaps.singleton(FieldTag.class, AnnotationMaps.withTag(AnnotationMaps.singleton(FieldTag.class, AnnotationMaps.withTag(AnnotationMaps.singleton(FieldTag.class, new FieldTagValue(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw Helpers.failureFor(value);
    }
}
