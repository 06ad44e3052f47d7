package unnamed

import android.app.WallpaperManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Robolectric 4.18.1's own wallpaper shadow names an SDK 36 class, so WallpaperManager can't load on SDK 35. */
@Implements(WallpaperManager::class)
class ShadowSdk35WallpaperManager {
    @Implementation
    fun isWallpaperSupported() = true
}
