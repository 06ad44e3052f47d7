/*
 * Stores SessionData as JSON text. write encodes it with JsonCodec.DEFAULT and writes the bytes in
 * TextEncodings.DEFAULT_CHARSET to the sink's stream; read decodes the whole stream with the same
 * codec and charset; defaultValue builds new data from the store.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.IOException;

import kotlin.Unit;

public final class SessionDataSerializer implements DataSerializer {
    public final FileStore store;

    public SessionDataSerializer(FileStore store) {
        store.getClass();
        this.store = store;
    }

    @Override
    public final Object defaultValue() {
        // Only the first field comes from the store, and the other two start as null.
        return new SessionData(this.store.create(null), null, null);
    }

    @Override
    public final Unit write(Object obj, OutputSink outputSink) throws IOException {
        String encodeToString = JsonCodec.DEFAULT.encode(SessionData.Companion.serializer(), (SessionData) obj);
        // Encoded in the same charset that read decodes with.
        byte[] bytes = encodeToString.getBytes(TextEncodings.DEFAULT_CHARSET);
        bytes.getClass();
        outputSink.stream.write(bytes);
        return Unit.INSTANCE;
    }

    @Override
    public final Object read(FileInputStream fileInputStream) throws DataParseException {
        try {
            JsonCodec json = JsonCodec.DEFAULT;
            byte[] read = StreamReader.readBytes(fileInputStream);
            String text = new String(read, TextEncodings.DEFAULT_CHARSET);
            json.getClass();
            return (SessionData) json.decode(SessionData.Companion.serializer(), text);
        } catch (Exception e) {
            throw new DataParseException("Cannot parse session data", e);
        }
    }
}
