package unnamed;

/** Builds what a Custom Tab is launched with. */
public final class CustomTabsIntentBuilder {
    public Object intent;
    public AnimationConfig animationConfig;
    public boolean sessionRequired;

    public LaunchConfig build() {
        return new LaunchConfig(intent, null);
    }
}
