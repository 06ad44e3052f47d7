/*
 * An empty interface; implementing types share it without any methods.
 */
package unnamed;

public interface AnchorTarget {
}
