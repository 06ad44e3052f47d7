package unnamed;

/** What a surface's release reports. */
public final class ReleaseCallback {
}
