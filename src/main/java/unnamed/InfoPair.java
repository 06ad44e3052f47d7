package unnamed;

/** A primary value and a secondary count. */
public final class InfoPair {
    public Primary primary;
    public Secondary secondary;

    public static final class Primary {
        public long value;
    }

    public static final class Secondary {
        public int count;
    }
}
