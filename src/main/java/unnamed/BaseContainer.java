/*
 * Abstract subtype of AbstractComponent that adds no members of its own.
 */
package unnamed;

public abstract class BaseContainer extends AbstractComponent {
}
