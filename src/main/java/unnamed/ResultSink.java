/*
 * Declares nothing, so implementing it needs no method bodies.
 */
package unnamed;

public interface ResultSink {
}
