package unnamed;

public interface ValueConsumer extends androidx.core.util.Consumer {}
