/*
 * An abstract base holding one final version number set by its constructor.
 */
package unnamed;

public abstract class BaseResult {
    public final int version;

    public BaseResult(int version) {
        this.version = version;
    }
}
