/*
 * Holds a release report as an int kind and two untyped values, all fixed at construction.
 */
package unnamed;

/** What a surface's release reports. */
public final class ReleaseCallback {
    public final int kind;
    public final Object first;
    public final Object second;

    public ReleaseCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
