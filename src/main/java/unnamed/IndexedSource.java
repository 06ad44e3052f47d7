package unnamed;

/** A source of items by position, with its length. */
public interface IndexedSource {
    int length();

    Object itemAt(int index);
}
