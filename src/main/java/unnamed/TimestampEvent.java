package unnamed;

/** One timestamp of a package; system tells a system package (ApplicationInfo flag bit 1). */
public final class TimestampEvent {
    public final String packageName;
    public final long timestamp;
    public final boolean system;
    public final TimestampKind kind;
    public final int flags;

    public TimestampEvent(String packageName, long timestamp, boolean system, TimestampKind kind, int flags) {
        this.packageName = packageName;
        this.timestamp = timestamp;
        this.system = system;
        this.kind = kind;
        this.flags = flags;
    }

    /** A system package's event ranks above a user package's. */
    public int priority() {
        return system ? 1 : 0;
    }
}
