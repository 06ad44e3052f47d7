/*
 * Gives Runnable a type of its own, adding no methods.
 */
package unnamed;

public interface CompletionCallback extends Runnable {
}
