/*
 * Holds the attribute key names used in the camera-data client's events, and builds the client's
 * JSON settings string listing the attributes it reports.
 */
package ixrerex.liveness;

import com.ixrerex.core.camera.CameraDataSettingsModel;

import org.json.JSONObject;

/** The camera-data client's configuration, and the attribute names of its events. */
public final class DaConfigFactory {
    public static final String OUTPUT = "output";
    public static final String CONSUMED = "consumed";
    /**
     * Same key as STATISTIC_SEQUENCE_NUMBER, so a sequence number reads the same in output and
     * statistics events.
     */
    public static final String SEQUENCE_NUMBER = "sn";
    public static final String STATISTICS = "statistics";
    public static final String STATISTIC_SEQUENCE_NUMBER = "sn";
    public static final String STATISTIC_INT = "count";
    public static final String STATISTIC_LONG_FIRST = "first";
    public static final String STATISTIC_LONG_SECOND = "second";

    /** The client's settings: it reports these attributes. */
    public static String createConfig(CameraDataSettingsModel settings) {
        try {
            // The result is the string {"attributes":["output","consumed","sn"]}; the statistics
            // keys are not listed.
            return new JSONObject().put("attributes", new org.json.JSONArray()
                    .put(OUTPUT).put(CONSUMED).put(SEQUENCE_NUMBER)).toString();
        } catch (org.json.JSONException e) {
            // JSONException is checked, so it is rethrown unchecked and callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
