/*
 * Writes one field, errorCode, taken from an ErrorReport, into an EncoderSink. The field
 * descriptor is built once, at class initialisation.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class ErrorCodeEncoder implements EntryEncoder {
    public static final FieldInfo errorCodeField;
    public static final ErrorCodeEncoder INSTANCE = new ErrorCodeEncoder();

    static {
        HashMap annotations = AnnotationMaps.singleton(FieldTag.class, new FieldTagValue(1));
        // The descriptor pairs the name "errorCode" with a FieldTag annotation valued 1.
        errorCodeField = new FieldInfo("errorCode", Utils.unmodifiableCopy(annotations));
    }

    /**
     * value must be an ErrorReport and context an EncoderSink, or a ClassCastException follows.
     */
    @Override
    public final void encode(Object value, Object context) throws IOException {
        ((EncoderSink) context).put(errorCodeField, ((ErrorReport) value).errorCode);
    }
}
