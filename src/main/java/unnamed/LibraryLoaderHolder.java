/*
 * Registrable whose only work is running StaticSetup once, at class initialization.
 */
package unnamed;

public final class LibraryLoaderHolder implements Registrable {
    static {
        StaticSetup.run();
    }
}
