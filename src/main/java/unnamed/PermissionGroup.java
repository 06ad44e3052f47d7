/*
 * Holds DEFAULT, one shared immutable empty list.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/** Shared empty values. */
public final class PermissionGroup {
    public static final List DEFAULT = Collections.emptyList();
}
