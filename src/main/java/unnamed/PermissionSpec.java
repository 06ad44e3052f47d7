package unnamed;

import java.util.List;

/** A spec by id of the device-capability table; the same thing as CheckSpec's id form. */
public final class PermissionSpec extends CheckSpec {
    public PermissionSpec(int id, List group, List permissions, int minSdk, int maxSdk, int mask) {
        super(id, group, permissions, minSdk, maxSdk, mask);
    }
}
