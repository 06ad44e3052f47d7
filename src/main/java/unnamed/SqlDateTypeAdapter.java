package unnamed;

import java.io.IOException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class SqlDateTypeAdapter extends ValueAdapter {
  public static final AdapterFactory FACTORY =
      new AdapterFactory() {
        @Override
        public final ValueAdapter create(JsonMapper gson, TypeDescriptor typeDescriptor) {
          if (typeDescriptor.rawType == Date.class) {
            return new SqlDateTypeAdapter(0);
          }
          return null;
        }
      };
  /**
   * SimpleDateFormat keeps mutable state, so every parse and format below runs inside
   * synchronized(this).
   */
  public final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");

  private SqlDateTypeAdapter() {}

  @Override
  public final Object read(JsonInput reader) {
    Date date;
    // When peek reports 9, the null is consumed and the value reads as null.
    if (reader.peek() == 9) {
      reader.nextNull();
      return null;
    }
    String text = reader.nextString();
    synchronized (this) {
      // Parsing can change the formatter's time zone. Restoring it in finally keeps later calls
      // unaffected, even when parsing fails.
      TimeZone timeZone = this.dateFormat.getTimeZone();
      try {
        date = new Date(this.dateFormat.parse(text).getTime());
      } catch (ParseException e) {
        throw new JsonFormatException(
            "Failed parsing '" + text + "' as SQL Date; at path " + reader.getPath(), e);
      } finally {
        this.dateFormat.setTimeZone(timeZone);
      }
    }
    return date;
  }

  @Override
  public final void write(JsonOutput writer, Object obj) throws IOException {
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
   * The int argument is ignored; this only delegates to the private constructor.
   */
  public SqlDateTypeAdapter(int i) {
    this();
  }
}
