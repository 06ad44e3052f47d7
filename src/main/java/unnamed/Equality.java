package unnamed;

import java.io.File;

/** A file path helper. */
public final class Equality {
    /** The path of the entry {@code name} in the directory. */
    public static String compare(File directory, String name) {
        return new File(directory, name).getPath();
    }
}
