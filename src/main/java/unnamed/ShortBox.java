package unnamed;

/** An unsigned short as a boxed value, its bits kept as they are. */
public final class ShortBox {
    public final short bits;

    public ShortBox(short bits) {
        this.bits = bits;
    }
}
