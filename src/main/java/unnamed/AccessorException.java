/*
 * A Gson parse exception that carries a message and its underlying cause.
 */
package unnamed;

import com.google.gson.JsonParseException;

public final class AccessorException extends JsonParseException {
    public AccessorException(String message, Throwable cause) {
        super(message, cause);
    }
}
