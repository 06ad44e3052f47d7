/*
 * Interface for any object that can supply a single integer count.
 */
package unnamed;

public interface CountSource {
    int count();
}
