/*
 * Event wrapping one output surface; two events are equal exactly when their surfaces are equal.
 * The surface must be non-null, since equals and hashCode call it.
 */
package unnamed;

public final class SurfaceOutputEvent extends EventBase {
    public final OutputSurface surfaceOutput;

    public SurfaceOutputEvent(OutputSurface surfaceOutput) {
        this.surfaceOutput = surfaceOutput;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == this) {
            return true;
        }
        if(obj instanceof SurfaceOutputEvent) {
            SurfaceOutputEvent other = (SurfaceOutputEvent)obj;
            if(this.surfaceOutput.equals(other.surfaceOutput)){
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash depends only on the surface, so it agrees with equals.
        return this.surfaceOutput.hashCode() ^ 0xd5009d89;
    }

    @Override
    public String toString() {
        return "Event{eventCode=0, surfaceOutput=" + this.surfaceOutput + "}";
    }
}
