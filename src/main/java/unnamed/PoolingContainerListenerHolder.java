package unnamed;

import java.util.ArrayList;

/** The pooling-container listeners kept in a view's tag. */
public final class PoolingContainerListenerHolder {
    public final ArrayList listeners = new ArrayList();
}
