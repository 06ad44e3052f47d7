/*
 * Abstract base for result sinks that adds no members of its own.
 */
package unnamed;

public abstract class AbstractEventSink implements ResultSink {
}
