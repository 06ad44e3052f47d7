package unnamed;

/** A protobuf field tag. */
public final class IndexedEntry {
    public final int tag;

    public IndexedEntry(int tag) {
        this.tag = tag;
    }
}
