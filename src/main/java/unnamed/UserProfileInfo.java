package unnamed;

import android.os.Bundle;
import android.os.UserHandle;

/** A user profile and its restrictions (null where they could not be read). */
public final class UserProfileInfo {
    public final UserHandle handle;
    public final Bundle restrictions;

    public UserProfileInfo(UserHandle handle, Bundle restrictions) {
        this.handle = handle;
        this.restrictions = restrictions;
    }
}
