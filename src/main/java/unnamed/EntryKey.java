package unnamed;

/** The key of a named entry. */
public final class EntryKey {
    public String name;
}
