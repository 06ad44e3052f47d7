/*
 * Converts java.sql.Date to and from JSON strings with the pattern "MMM d, yyyy", and writes and
 * reads JSON null as null. FACTORY gives out an adapter only for the exact raw type java.sql.Date.
 * All use of the shared SimpleDateFormat is synchronized on the adapter, because that class is not
 * thread-safe.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class SqlDateTypeAdapter extends TypeAdapter {
  public static final TypeAdapterFactory FACTORY =
      new TypeAdapterFactory() {
        @Override
        public final TypeAdapter create(Gson gson, TypeToken typeDescriptor) {
          // Subclasses are not matched. Returning null lets Gson try its other factories.
          if (typeDescriptor.getRawType() == Date.class) {
            return new SqlDateTypeAdapter(0);
          }
          return null;
        }
      };
  public final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");

  private SqlDateTypeAdapter() {}

  @Override
  public final Object read(JsonReader reader) throws IOException {
    Date date;
    // When peek reports NULL, the null is consumed and the value reads as null.
    if (reader.peek() == JsonToken.NULL) {
      reader.nextNull();
      return null;
    }
    String text = reader.nextString();
    synchronized (this) {
      // The time zone is saved here and restored in finally, so any zone change made during
      // parsing does not carry over to later calls.
      TimeZone timeZone = this.dateFormat.getTimeZone();
      try {
        // The parsed java.util.Date supplies its milliseconds to the java.sql.Date.
        date = new Date(this.dateFormat.parse(text).getTime());
      } catch (ParseException e) {
        // The message includes the bad text and the reader's JSON path to help locate the bad
        // value.
        throw new JsonSyntaxException(
            "Failed parsing '" + text + "' as SQL Date; at path " + reader.getPath(), e);
      } finally {
        this.dateFormat.setTimeZone(timeZone);
      }
    }
    return date;
  }

  @Override
  public final void write(JsonWriter writer, Object obj) throws IOException {
    String format;
    Date date = (Date) obj;
    if (date == null) {
      writer.nullValue();
      return;
    }
    synchronized (this) {
      format = this.dateFormat.format(date);
    }
    writer.value(format);
  }

  /**
   * The factory uses this constructor. Its argument is ignored.
   */
  public SqlDateTypeAdapter(int i) {
    this();
  }
}
