package unnamed;

/** A protobuf field tag. */
public final class ChainSeed {
    public final int tag;

    public ChainSeed(int tag) {
        this.tag = tag;
    }
}
