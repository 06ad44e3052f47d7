/*
 * Receives a value together with a context object, both untyped.
 */
package unnamed;

public interface PairConsumer {
    void accept(Object value, Object context);
}
