// Stands in for Play services' lifecycle-callback host (play-services-base, not served): keeps its helpers.
package unnamed;

public interface HelperHost {
    void addHelper(LifecycleHelper helper);

    LifecycleHelper getHelper();
}
