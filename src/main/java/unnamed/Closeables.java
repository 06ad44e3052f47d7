package unnamed;

import java.io.Closeable;

import kotlin.io.CloseableKt;

/** Closes a resource, keeping the failure that ended its use. */
public final class Closeables {
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
