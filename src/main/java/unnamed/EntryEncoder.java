package unnamed;

import java.io.IOException;

/** Writes a value into an encoder context. */
public interface EntryEncoder {
    void encode(Object value, Object context) throws IOException;
}
