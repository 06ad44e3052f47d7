/*
 * An abstract base whose subclasses each define how they write into a given Bundle.
 */
package unnamed;

import android.os.Bundle;

public abstract class BundleWritable {
    public abstract void writeToBundle(Bundle bundle);
}
