/*
 * Stands in for androidx.datastore's Serializer (not served): the default value, and writing and
 * reading a stored value.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.IOException;

import kotlin.Unit;

public interface DataSerializer {
    Object defaultValue();

    Unit write(Object value, OutputSink sink) throws IOException;

    Object read(FileInputStream input) throws DataParseException;
}
