/*
 * A shared PairConsumer that always throws the exception HashUtils.unsupported builds from the
 * first argument. Loading the class registers a tagged schema binding for Annotated.
 */
package unnamed;

public final class UnsupportedTypeAdapter implements PairConsumer {
    public static final UnsupportedTypeAdapter INSTANCE = new UnsupportedTypeAdapter();

    static {
        Class<Annotated> cls = Annotated.class;
        Class<Annotated> cls2 = Annotated.class;
        SchemaRegistry.register(SchemaRegistry.bind(Annotated.class, SchemaRegistry.tag(SchemaRegistry.bind(cls2, SchemaRegistry.tag(SchemaRegistry.bind(cls, new IndexedEntry(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        throw HashUtils.unsupported(obj);
    }
}
