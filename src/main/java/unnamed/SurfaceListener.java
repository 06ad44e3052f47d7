/*
 * Callback pair notified with an input surface and an output surface.
 */
package unnamed;

public interface SurfaceListener {

    void onInputSurface(InputSurface inputSurface);

    void onOutputSurface(OutputSurface outputSurface);
}
