package unnamed;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;

/** A @JsonAdapter that converts to and from Gson's JSON tree. */
public interface TreeCodec extends JsonSerializer, JsonDeserializer {}
