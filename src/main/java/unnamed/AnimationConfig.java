package unnamed;

/** The animations of a Custom Tab. */
public final class AnimationConfig {
    public final int value;

    public AnimationConfig(int value) {
        this.value = value;
    }
}
