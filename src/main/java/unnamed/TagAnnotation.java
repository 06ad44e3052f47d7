package unnamed;

/** A protobuf field tag. */
public final class TagAnnotation {
    public final int tag;

    public TagAnnotation(int tag) {
        this.tag = tag;
    }
}
