package unnamed;

/** What a Custom Tab is launched with: the intent and its start options. */
public final class LaunchConfig {
    public final Object intent;
    public final Object options;

    public LaunchConfig(Object intent, Object options) {
        this.intent = intent;
        this.options = options;
    }
}
