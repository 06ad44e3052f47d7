package unnamed;

/** An unsigned long as a boxed value, its bits kept as they are. */
public final class LongBox {
    public final long bits;

    public LongBox(long bits) {
        this.bits = bits;
    }
}
