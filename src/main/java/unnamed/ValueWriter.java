/*
 * A writer interface whose methods return a ValueWriter for chaining and may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface ValueWriter {

  ValueWriter add(String name) throws IOException;

  ValueWriter writeBoolean(boolean value) throws IOException;


}
