package unnamed;

/** A protobuf field tag. */
public final class Arg {
    public final int tag;

    public Arg(int tag) {
        this.tag = tag;
    }
}
