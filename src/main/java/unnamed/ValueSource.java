package unnamed;

/** Where a runtime value is read from. */
public enum ValueSource {
    DEFAULT;

    /** The default source holds no value: it gives zero. */
    public double value() {
        return 0.0;
    }
}
