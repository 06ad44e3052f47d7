package unnamed;

import android.content.Context;
import android.os.StatFs;

import kotlin.jvm.functions.Function0;

/** Gives the file-system stats of the app's files volume. */
public final class StorageSupplier implements Function0 {
    private final Context context;

    public StorageSupplier(Context context) {
        this.context = context;
    }

    @Override
    public Object invoke() {
        return new StatFs(context.getFilesDir().getPath());
    }
}
