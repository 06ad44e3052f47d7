package unnamed;

/** Holds the one instance it was made with (an ImageReader from ImageReaderFactory). */
public final class InstanceProvider {
    public final Object instance;

    public InstanceProvider(Object instance) {
        this.instance = instance;
    }

    public InstanceProvider(int kind, Object instance) {
        this(instance);
    }
}
