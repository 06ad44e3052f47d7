/*
 * An abstract base whose constructor takes an int seed and keeps nothing.
 */
package unnamed;

public abstract class BaseRandom {
    public BaseRandom(int seed) {
    }
}
