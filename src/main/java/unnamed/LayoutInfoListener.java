package unnamed;

/** A listener of WindowLayoutTracker's translated layouts. */
public interface LayoutInfoListener extends ValueConsumer {}
