package unnamed;

/** A connected Custom Tabs service. */
public interface ServiceBinder {
}
