/*
 * ThreadLocal whose per-thread initial value is chosen by kind: date, time and date-time
 * formatters fixed to Locale.US, Random instances, an executor bound to the current thread's
 * looper, a decimal formatter, false, or 0L.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

public final class ThreadLocalFactory extends ThreadLocal {
    public final int kind;

    public ThreadLocalFactory(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final Object initialValue() {
        switch (kind) {
            case 0:
                return new SimpleDateFormat("yyyy:MM:dd", Locale.US);
            case 1:
                return new SimpleDateFormat("HH:mm:ss", Locale.US);
            case 2:
                return new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US);
            case 3:
                return new Random();
            case 4: {
                HandlerExecutor mainExecutorImpl = null;
                // On the main thread this uses the shared main-thread executor, on another looper
                // thread it wraps that looper in a HandlerExecutor, and on a thread without a
                // looper it returns null, which ThreadLocal then stores as that thread's value.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    mainExecutorImpl = MainExecutorFactory.mainThreadExecutor();
                } else if (Looper.myLooper() != null) {
                    mainExecutorImpl = new HandlerExecutor(new Handler(Looper.myLooper()));
                }
                return mainExecutorImpl;
            }
            case 5:
                // Locale.ROOT symbols keep '.' as the decimal separator; optional digits drop
                // trailing zeros, so 1.50 prints as "1.5" and 2.0 as "2".
                return new DecimalFormat("#.################", DecimalFormatSymbols.getInstance(Locale.ROOT));
            case 6:
                return new Random();
            case 7:
                return false;
            // Every kind above 7, and any negative kind, yields 0L.
            default:
                return 0L;
        }
    }
}
