package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Holds a context and the specs of one table, and makes the table's WorkSpec. */
public abstract class ProviderBase {
    public final Object context;
    public final List entries;

    public ProviderBase(Context context, int capacity) {
        this.context = context;
        this.entries = new ArrayList(capacity);
    }

    public abstract WorkSpec createWorkSpec();
}
