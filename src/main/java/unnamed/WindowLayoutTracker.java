/*
 * Receives window-layout updates from the window extensions, converts each one into the
 * androidx.window.layout form, and forwards it to registered consumers. One ReentrantLock guards
 * both the last converted layout and the listener set. A listener added after an update is given
 * that stored layout immediately, so it never misses the current state.
 */
package unnamed;

import android.content.Context;

import androidx.core.util.Consumer;
import androidx.window.extensions.layout.WindowLayoutInfo;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;

public final class WindowLayoutTracker implements Consumer, androidx.window.extensions.core.util.function.Consumer {
  public final Context context;
  public final ReentrantLock lock;
  /**
   * A LinkedHashSet keeps notification in registration order and stores a listener added twice
   * only once.
   */
  public final LinkedHashSet listeners;
  /**
   * Stays null until the first accept, so listeners added before then wait for the first update.
   */
  public androidx.window.layout.WindowLayoutInfo lastInfo = null;

  public WindowLayoutTracker(Context context) {
    this.context = context;
    this.lock = new ReentrantLock();
    this.listeners = new LinkedHashSet<>();
  }

  // A new listener immediately receives the last known layout, if any.
  public final void addListener(Consumer listener) {
    ReentrantLock reentrantLock = this.lock;
    reentrantLock.lock();
    try {
      androidx.window.layout.WindowLayoutInfo info = this.lastInfo;
      if (info != null) {
        // The replay runs while the lock is held, so it cannot interleave with an update from
        // accept.
        listener.accept(info);
      }
      this.listeners.add(listener);
    } finally {
      reentrantLock.unlock();
    }
  }

  @Override // androidx.window.extensions.core.util.function.Consumer
  public final void accept(Object obj) {
    WindowLayoutInfo windowLayoutInfo = (WindowLayoutInfo) obj;
    windowLayoutInfo.getClass();
    ReentrantLock reentrantLock = this.lock;
    reentrantLock.lock();
    try {
      Context context = this.context;
      // Stored before notifying, so any listener registered later replays this same value. Every
      // listener is called while the lock is held.
      this.lastInfo = LayoutInfoTranslator.translate(context, windowLayoutInfo);
      Iterator iterator = this.listeners.iterator();
      while (true) {
        if (!iterator.hasNext()) {
          Unit unit = Unit.INSTANCE;
          return;
        } else {
          ((Consumer) iterator.next()).accept(this.lastInfo);
        }
      }
    } finally {
      reentrantLock.unlock();
    }
  }
}
