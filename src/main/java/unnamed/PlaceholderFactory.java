package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/** A factory that stands only for its identity (the policy a tree adapter is told); it makes no adapter. */
public final class PlaceholderFactory implements TypeAdapterFactory {
    public PlaceholderFactory(int kind) {}

    @Override
    public TypeAdapter create(Gson gson, TypeToken type) {
        throw new AssertionError("Factory should not be used");
    }
}
