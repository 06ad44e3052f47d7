/*
 * Checks DeviceSignalCollector.collect on a Robolectric device prepared with an SD card volume,
 * storage stats for both volumes, a notification policy and a brightness setting, reading back a
 * map of named tables of rows. It also checks that a NetworkInfoCollector check that throws leaves
 * the exception's text in its place and passes the exception to the error callback.
 */
package unnamed

import android.app.NotificationManager
import android.app.usage.StorageStats
import android.app.usage.StorageStatsManager
import android.os.Build
import android.os.Process
import android.os.storage.StorageManager
import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.StorageVolumeBuilder
import java.io.File
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowUuidStorageManager::class, ShadowSdk35WallpaperManager::class])
class DeviceSignalCollectorTest {
    /**
     * Gives code n, cache n+1 and data n+2 bytes, so each row can be told apart: stats(10) reads
     * back as 10, 11, 12.
     */
    private fun stats(bytes: Long) = StorageStats().apply { codeBytes = bytes; cacheBytes = bytes + 1; dataBytes = bytes + 2 }

    @Test
    fun collectsTheTables() {
        val app = RuntimeEnvironment.getApplication()
        val card = UUID.fromString("5c9b6a8e-1d2f-4e3a-9b7c-0a1b2c3d4e5f")
        val storage = shadowOf(app.getSystemService(StorageManager::class.java))
        // The stats below are keyed by this file-system UUID, which ties the second row to the
        // card.
        storage.addStorageVolume(StorageVolumeBuilder("card", File("/storage/card"), "SD", Process.myUserHandle(), "mounted")
            .setFsUuid(card.toString()).build())
        val statsManager = shadowOf(app.getSystemService(StorageStatsManager::class.java))
        statsManager.addStorageStats(StorageManager.UUID_DEFAULT, app.packageName, Process.myUserHandle(), stats(10))
        statsManager.addStorageStats(card, app.packageName, Process.myUserHandle(), stats(20))
        val notifications = app.getSystemService(NotificationManager::class.java)
        // Access is granted first because setting the policy is refused without it.
        shadowOf(notifications).setNotificationPolicyAccessGranted(true)
        notifications.notificationPolicy = NotificationManager.Policy(NotificationManager.Policy.PRIORITY_CATEGORY_CALLS, 0, 0)
        Settings.System.putString(app.contentResolver, "screen_brightness", "128")
        val errors = mutableListOf<Exception>()

        // Every exception passed to the callback is kept, and none is expected.
        val tables = DeviceSignalCollector.collect(app) { e, _ -> errors += e }

        val device = tables["GeneralInfo"] as List<*>
        assertEquals(listOf(Build.BRAND, Build.MODEL), device.take(2))
        assertEquals("0", ((tables["Display"] as List<*>).single() as List<*>).first())
        assertEquals(listOf(listOf("android.permission.CAMERA"), listOf("android.permission.INTERNET")), tables["Permissions"])
        assertTrue(listOf("lo") in (tables["InterfaceTrafficStats"] as List<*>))
        // There is one row per volume, numbered 0 for the default and 1 for the card, each
        // followed by code, cache and data bytes as set above.
        assertEquals(listOf(listOf("0", "10", "11", "12"), listOf("1", "20", "21", "22")), tables["StorageStats"])
        val system = tables["SystemState"] as List<*>
        // Index 12 holds the policy's priority categories, where 8 is PRIORITY_CATEGORY_CALLS, and
        // index 18 holds the brightness stored above.
        assertEquals(listOf("8", "128"), listOf(system[12], system[18]))
        assertEquals(emptyList<Exception>(), errors)
    }

    @Test
    fun failingExtractorGivesItsDescriptionAndIsReported() {
        val failure = IllegalStateException("no value")
        val reported = mutableListOf<Exception>()
        val work = NetworkInfoCollector(arrayListOf(CheckSpec { throw failure }, CheckSpec { "ok" }), { e, _ -> reported += e }, 0)

        // The throwing check's slot holds the exception's toString, its class name and message,
        // the later check still runs, and the same exception object is reported once.
        assertEquals(listOf("java.lang.IllegalStateException: no value", "ok"), work.collect())
        assertEquals(listOf(failure), reported)
    }
}
