package unnamed;

/** PairConsumer under the name its callers use. */
public interface ErrorSink extends PairConsumer {
}
