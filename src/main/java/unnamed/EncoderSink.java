package unnamed;

import java.io.IOException;

/** Receives the fields of an encoded value. */
public interface EncoderSink {
    EncoderSink put(FieldInfo field, Object value) throws IOException;
}
