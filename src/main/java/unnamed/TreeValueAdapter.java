/*
 * Serializes and reads values by handing every call to Gson's TreeTypeAdapter, built once in the
 * constructor from a single TreeCodec that serves as both serializer and deserializer. skipPast
 * and nullSafe go straight to that adapter, and write and read add nothing of their own.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.TreeTypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

/** A type adapter that goes through a TreeCodec, as Gson's tree type adapter does. */
public final class TreeValueAdapter extends TypeAdapter {
    public final TypeAdapter delegate;

    public TreeValueAdapter(TreeCodec codec, Gson gson, TypeToken type, TypeAdapterFactory skipPast, boolean nullSafe) {
        delegate = new TreeTypeAdapter(codec, codec, gson, type, skipPast, nullSafe);
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        delegate.write(out, value);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        return delegate.read(in);
    }
}
