package unnamed;

/** An unsigned int as a boxed value, its bits kept as they are. */
public final class IntBox {
    public final int bits;

    public IntBox(int bits) {
        this.bits = bits;
    }
}
