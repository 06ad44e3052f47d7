/*
 * Maps an integer kind to one object obtained from the context each time invoke runs: most kinds
 * give a system service, kind 12 gives the resources configuration, and any other kind gives null.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.hardware.display.DisplayManager;
import android.nfc.NfcManager;
import android.os.PowerManager;

import kotlin.jvm.functions.Function0;

/** Gives one system service of the context, chosen by kind. */
public final class ContextSupplier implements Function0 {
    private final Context context;
    /**
     * Selects the branch in invoke; only 6, 9, 12, 14, 15, 16 and 22 produce a value.
     */
    private final int kind;

    public ContextSupplier(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 6:
                return context.getSystemService(CameraManager.class);
            case 22:
                return context.getSystemService(DisplayManager.class);
            case 9:
                return context.getSystemService(AlarmManager.class);
            case 12:
                // This case is not a system service: it reads the configuration from the context's
                // resources.
                return context.getResources().getConfiguration();
            case 14:
                return context.getSystemService(NfcManager.class);
            case 15:
                return context.getSystemService(NotificationManager.class);
            case 16:
                return context.getSystemService(PowerManager.class);
            default:
                return null;
        }
    }
}
