/*
 * Holds one static String-to-object map shared across the whole process.
 */
package unnamed;

import java.io.Closeable;
import java.util.HashMap;

public abstract class ResourceRegistry implements Closeable {
    public static final HashMap<String, Object> registry = new HashMap<String, Object>();
}
