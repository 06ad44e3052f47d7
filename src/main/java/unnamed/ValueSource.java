package unnamed;

/** Where a runtime value is read from. */
public enum ValueSource {
    DEFAULT
}
