package unnamed;

/** A protobuf field tag. */
public final class BindingSeed {
    public final int tag;

    public BindingSeed(int tag) {
        this.tag = tag;
    }
}
