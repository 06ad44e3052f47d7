/*
 * Concrete CallHandlerBase that adds no members of its own.
 */
package unnamed;

public final class DefaultCallHandler extends CallHandlerBase {
}
