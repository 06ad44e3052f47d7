/*
 * Reads one device setting or service state per instance, chosen by the index given at
 * construction, and returns it as a String or null; the argument to invoke is ignored. Most cases
 * read a named key from Settings.System, Settings.Secure or Settings.Global through the provider's
 * content resolver, which gives null when the key is not set. The other cases query a service
 * object taken from one of the provider's fields. Booleans come back as "1" or "0".
 */
package unnamed;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.res.Configuration;
import android.nfc.NfcManager;
import android.os.PowerManager;
import android.provider.Settings;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SystemStateReader extends Lambda implements Function1 {
    /**
     * Fixed per instance and picks one case in invoke, so reading several settings needs one
     * instance for each index.
     */
    public final int index;
    public final DeviceCapabilityProvider systemServices;

    public SystemStateReader(DeviceCapabilityProvider provider, int index) {
        // The arity of 1 matches Function1, whose single argument invoke does not read.
        super(1);
        this.index = index;
        systemServices = provider;
    }

    @Override
    public final Object invoke(Object it) {
        DeviceCapabilityProvider deviceCapabilityProvider = this.systemServices;
        switch (this.index) {
            case 0:
                // Any index outside 0 to 28 falls through to the default case and reads
                // auto_replace.
                return Settings.System.getString(deviceCapabilityProvider.contentResolver, "haptic_feedback_enabled");
            case 1:
                return Settings.System.getString(deviceCapabilityProvider.contentResolver, "install_non_market_apps");
            case 2:
                // The value of telephonyProvider is cast to NotificationManager here and in cases
                // 10 to 15, so it must hold that service.
                return String.valueOf(((NotificationManager) deviceCapabilityProvider.telephonyProvider.getValue()).getCurrentInterruptionFilter());
            case 3:
                // The value of locationProvider is read as a PowerManager in cases 3 to 5.
                PowerManager powerManager = (PowerManager) deviceCapabilityProvider.locationProvider.getValue();
                return String.valueOf((powerManager != null ? Boolean.valueOf(powerManager.isDeviceIdleMode()) : null).booleanValue() ? 1 : 0);
            case 4:
                return String.valueOf(((PowerManager) deviceCapabilityProvider.locationProvider.getValue()).isInteractive() ? 1 : 0);
            case 5:
                return String.valueOf(((PowerManager) deviceCapabilityProvider.locationProvider.getValue()).isPowerSaveMode() ? 1 : 0);
            case 6:
                // Safe mode is read straight from packageManager rather than from a provider
                // value.
                return String.valueOf(deviceCapabilityProvider.packageManager.isSafeMode() ? 1 : 0);
            case 7:
                return Settings.System.getString(deviceCapabilityProvider.contentResolver, "mode_ringer");
            case 8:
                // A missing AlarmManager and no scheduled alarm both give null; otherwise the
                // trigger time's long value is returned in decimal, for example 1700000000000
                // becomes "1700000000000".
                AlarmManager alarmManager = (AlarmManager) deviceCapabilityProvider.networkProvider.getValue();
                AlarmManager.AlarmClockInfo nextAlarmClock = alarmManager != null ? alarmManager.getNextAlarmClock() : null;
                return nextAlarmClock != null ? Long.valueOf(nextAlarmClock.getTriggerTime()).toString() : null;
            case 9:
                NfcManager nfcManager = (NfcManager) deviceCapabilityProvider.cameraProvider.getValue();
                // Returns null when the manager or its default adapter is absent, otherwise "1" if
                // the adapter is on and "0" if it is off.
                boolean z = nfcManager != null && nfcManager.getDefaultAdapter() != null;
                return z ? String.valueOf(nfcManager.getDefaultAdapter().isEnabled() ? 1 : 0) : null;
            case 10:
                return String.valueOf(((NotificationManager) deviceCapabilityProvider.telephonyProvider.getValue()).getImportance());
            case 11:
                // Cases 11 to 14 each turn one int field of the current notification policy into
                // its decimal string.
                return String.valueOf(((NotificationManager) deviceCapabilityProvider.telephonyProvider.getValue()).getNotificationPolicy().priorityCallSenders);
            case 12:
                return String.valueOf(((NotificationManager) deviceCapabilityProvider.telephonyProvider.getValue()).getNotificationPolicy().priorityCategories);
            case 13:
                return String.valueOf(((NotificationManager) deviceCapabilityProvider.telephonyProvider.getValue()).getNotificationPolicy().priorityMessageSenders);
            case 14:
                return String.valueOf(((NotificationManager) deviceCapabilityProvider.telephonyProvider.getValue()).getNotificationPolicy().suppressedVisualEffects);
            case 15:
                return String.valueOf(((NotificationManager) deviceCapabilityProvider.telephonyProvider.getValue()).areNotificationsEnabled() ? 1 : 0);
            case 16:
                // The value of sensorProvider is read as a Configuration, and its orientation int
                // is returned as a string.
                return String.valueOf(((Configuration) deviceCapabilityProvider.sensorProvider.getValue()).orientation);
            case 17:
                // Each key is read from the namespace the code gives it: cases 17, 22, 24 and 26
                // use Secure, 25 and 28 use Global, and the rest use System.
                return Settings.Secure.getString(deviceCapabilityProvider.contentResolver, "rtt_calling_mode");
            case 18:
                return Settings.System.getString(deviceCapabilityProvider.contentResolver, "screen_brightness");
            case 19:
                return Settings.System.getString(deviceCapabilityProvider.contentResolver, "screen_brightness_mode");
            case 20:
                return Settings.System.getString(deviceCapabilityProvider.contentResolver, "accelerometer_rotation");
            case 21:
                return Settings.System.getString(deviceCapabilityProvider.contentResolver, "screen_off_timeout");
            case 22:
                return Settings.Secure.getString(deviceCapabilityProvider.contentResolver, "accessibility_display_inversion_enabled");
            case 23:
                return Settings.System.getString(deviceCapabilityProvider.contentResolver, "sound_effects_enabled");
            case 24:
                return Settings.Secure.getString(deviceCapabilityProvider.contentResolver, "accessibility_enabled");
            case 25:
                return Settings.Global.getString(deviceCapabilityProvider.contentResolver, "stay_on_while_plugged_in");
            case 26:
                return Settings.Secure.getString(deviceCapabilityProvider.contentResolver, "adb_enabled");
            case 27:
                return Settings.System.getString(deviceCapabilityProvider.contentResolver, "auto_punctuate");
            case 28:
                return Settings.Global.getString(deviceCapabilityProvider.contentResolver, "airplane_mode_on");
            default:
                return Settings.System.getString(deviceCapabilityProvider.contentResolver, "auto_replace");
        }
    }
}
