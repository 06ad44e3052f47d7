package unnamed;

/** The value reported for a context's path (none is set). */
public final class ContextDefaults {
    public static String VALUE;
}
