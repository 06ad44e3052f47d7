/*
 * Callback with a boolean-returning method for a result and one for an exception.
 */
package unnamed;

public interface ResultListener {
   boolean onResult(ResultPayload result);

   boolean onError(Exception error);
}
