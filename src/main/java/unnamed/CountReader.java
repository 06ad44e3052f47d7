/*
 * Reads a CountSource's value by delegating straight to its count method.
 */
package unnamed;

public final class CountReader {
    public static int read(CountSource source) {
        return source.count();
    }
}
