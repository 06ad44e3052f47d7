package io.sentry.android.core.performance;

import com.ixrerex.commons.log.Log;

/** Logs a value between a prefix and a suffix. */
public final class d {
    public static void d(String prefix, Object value, String suffix) {
        Log.w(prefix + value + suffix);
    }
}
