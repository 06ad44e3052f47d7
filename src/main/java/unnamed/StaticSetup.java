package unnamed;

/** The one-time setup that LibraryLoaderHolder runs; nothing here needs setting up. */
public final class StaticSetup {
    public static void run() {
    }
}
