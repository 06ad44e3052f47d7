/*
 * An encoder whose encode always throws the result of Helpers.failureFor. Its static block freezes
 * a FieldTag map nested two levels, tagged 1 and 2.
 */
package unnamed;

public final class LoggingErrorHandler implements EntryEncoder {
    public static final LoggingErrorHandler INSTANCE = new LoggingErrorHandler();

    static {
        AnnotationMaps.freeze(AnnotationMaps.singleton(FieldTag.class, AnnotationMaps.withTag(AnnotationMaps.singleton(FieldTag.class, new FieldTagValue(1)), 2)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        throw Helpers.failureFor(obj);
    }
}
