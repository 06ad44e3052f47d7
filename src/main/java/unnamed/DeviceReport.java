package unnamed;

/** A reported value with its long form and flag. */
public final class DeviceReport {
    public int value;
    public Long longValue;
    public FlagValue flag;
}
