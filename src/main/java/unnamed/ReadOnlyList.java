package unnamed;

/** A read-only list that IndexedIterator walks by position. */
public interface ReadOnlyList {
    int count();

    Object get(int index);
}
