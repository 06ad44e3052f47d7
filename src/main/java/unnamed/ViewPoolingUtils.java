/*
 * Makes sure each view in a tree carries a PoolingContainerListenerHolder under the
 * pooling_container_listener_holder_tag key, attaching an empty holder where there is none.
 */
package unnamed;

import android.view.View;

import com.mocatec.pisto.R;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

public abstract class ViewPoolingUtils {
    public static final void releasePoolingListeners(View view) {
        view.getClass();
        // Walks the view itself and all of its descendants.
        Iterator views = SequenceIterators.of(new ViewTreeWalk(view, null));
        while (views.hasNext()) {
            View child = (View) views.next();
            PoolingContainerListenerHolder tag = (PoolingContainerListenerHolder) child.getTag(R.id.pooling_container_listener_holder_tag);
            if (tag == null) {
                tag = new PoolingContainerListenerHolder();
                child.setTag(R.id.pooling_container_listener_holder_tag, tag);
            }
            ArrayList listeners = tag.listeners;
            int last = CollectionsKt.getLastIndex(listeners);
            // When a holder already has a listener, the last one is read, Failures.raise() is
            // called and the walk ends, so later views are not visited.
            if (last > -1) {
                listeners.get(last).getClass();
                Failures.raise();
                break;
            }
        }
    }
}
