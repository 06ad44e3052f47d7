// Stands in for the Firebase messaging plug-in's background service (not served). With no Dart isolate
// here, its executor (i) hands a message to nobody and releases whoever waits on the latch.
package io.flutter.plugins.firebase.messaging;

import android.content.Intent;

import java.util.concurrent.CountDownLatch;

public class FlutterFirebaseMessagingBackgroundService {
    public static final BackgroundExecutor i = new BackgroundExecutor();

    public static final class BackgroundExecutor {
        public void a(Intent intent, CountDownLatch latch) {
            if (latch != null) {
                latch.countDown();
            }
        }
    }
}
