/*
 * Receives a failure as a value together with a context object.
 */
package unnamed;

public interface PairHandler {
    void handleFailure(Object value, Object context);
}
