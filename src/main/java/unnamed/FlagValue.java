package unnamed;

/** A flag as reported text. */
public final class FlagValue {
    public String text;
}
