package unnamed;

/** EntryEncoder under the name its callers use. */
public interface ValueEncoder extends EntryEncoder {
}
