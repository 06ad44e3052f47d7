package unnamed;

/** An unsigned byte as a boxed value, its bits kept as they are. */
public final class ByteBox {
    public final byte bits;

    public ByteBox(byte bits) {
        this.bits = bits;
    }
}
