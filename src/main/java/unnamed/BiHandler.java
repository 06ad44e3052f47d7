package unnamed;

/** EntryEncoder under the name its callers use. */
public interface BiHandler {
    void handle(Object value, Object context);
}
