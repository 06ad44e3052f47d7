/*
 * An ArrayList of Listener objects with no added behaviour.
 */
package unnamed;

import java.util.ArrayList;

public final class ListenerList extends ArrayList<Listener> {
}
