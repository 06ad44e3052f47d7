package unnamed;

/** A protobuf field tag. */
public final class TypeNode {
    public final int tag;

    public TypeNode(int tag) {
        this.tag = tag;
    }
}
