/*
 * An encoder whose encode always throws the result of Helpers.failureFor. Its static block freezes
 * a single FieldTag map valued 1.
 */
package unnamed;

public final class ThrowingHandler implements EntryEncoder {
    public static final ThrowingHandler INSTANCE = new ThrowingHandler();

    static {
        AnnotationMaps.freeze(AnnotationMaps.singleton(FieldTag.class, new FieldTagValue(1)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        throw Helpers.failureFor(obj);
    }
}
