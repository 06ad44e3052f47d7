/*
 * An abstract class with no members; subclasses supply everything.
 */
package unnamed;

public abstract class ItemHolder {
}
