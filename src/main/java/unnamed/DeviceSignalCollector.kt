/*
 * Builds a fixed list of work specs, each a group of extractors wrapped in CheckSpec, then runs
 * every spec in list order and keys each collected result by the spec's name. Camera and system
 * readers are added as indexed entries on their providers before those providers create their own
 * specs. Shared sources such as the root detector, the network signals and the stats readers are
 * created once and passed to many extractors, so any state they cache is shared across one collect
 * call.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager

/**
 * The device-signal collector's entry: given a context, it runs the work specs and returns each
 * table's rows by its name. A failing extractor leaves its description in its cell and goes to the
 * reporter.
 */
object DeviceSignalCollector {
    @JvmStatic
    @JvmOverloads
    fun collect(context: Context, reporter: ErrorReporter? = null): Map<String, Any?> {
        // requestedPermissions is null when the manifest declares no permissions, so an empty
        // array is used instead.
        val permissions = context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions ?: emptyArray()
        // Sixteen camera property readers (indices 0 to 15) are added here, before createWorkSpec
        // is called on this provider further down.
        val camera = CameraInfoProvider(context, reporter)
        (0..15).forEach { camera.entries.add(CheckSpec(CameraPropertyReader(camera, it))) }
        val health = StatsSource(context)
        val owner = StatsOwner(context)
        val detector = RootDetector(context, reporter)
        val signals = DeviceSignals(context)
        // When a reporter is given, its report method is adapted into a SettingsStore; without a
        // reporter, null is passed. Thirty system state readers (indices 0 to 29) follow.
        val system = DeviceCapabilityProvider(context, null, reporter?.let { SettingsStore(it::report) })
        (0..29).forEach { system.entries.add(CheckSpec(SystemStateReader(system, it))) }
        val work = listOf(
            NetworkInfoCollector(specs(DeviceInfoQuery.BUILD_BRAND, DeviceInfoQuery.BUILD_MODEL,
                DeviceInfoQuery.BUILD_FINGERPRINT, DeviceInfoQuery.BUILD_DISPLAY, DeviceInfoQuery.BUILD_USER,
                DeviceInfoMapper.BUILD_HOST, DeviceInfoMapper.BUILD_ID, DeviceInfoMapper.BUILD_TAGS,
                DeviceInfoMapper.BUILD_TIME, DeviceInfoMapper.RADIO_VERSION, DeviceInfoQuery.SUPPORTED_ABIS,
                DeviceInfoQuery.CPU_COUNT, DeviceInfoQuery.CPU_INFO_MODEL, DeviceInfoMapper.DEBUGGER_CONNECTED,
                DeviceInfoMapper.MULTIPLE_USERS_SUPPORTED, DeviceInfoMapper.TIME_ZONE_ID,
                DeviceInfoMapper.UTC_OFFSET_MINUTES, ScreenRecordingCallbackFunction(detector),
                *Array(30) { DeviceInfoFunction(detector, it) }, *Array(23) { NetworkProbe(signals, it) }), reporter, 0),
            DeviceInfoCollector(context, specs(DeviceInfoQuery.DISPLAY_ID, DeviceInfoQuery.DISPLAY_HEIGHT,
                DeviceInfoQuery.DISPLAY_MODE_HEIGHT, DeviceInfoMapper.DISPLAY_DENSITY, DeviceInfoMapper.DISPLAY_DENSITY_DPI,
                DeviceInfoMapper.DISPLAY_FLAGS, DeviceInfoQuery.DISPLAY_VALID, DeviceInfoQuery.DISPLAY_HDR), reporter),
            DeviceInfoCollector(specs(DeviceInfoQuery.STRING_IDENTITY), permissions, reporter),
            NetworkInfoCollector(specs(DeviceInfoQuery.STRING_IDENTITY), reporter, 1),
            StorageStatsProvider(context, specs(DeviceInfoQuery.STORAGE_UID, DeviceInfoQuery.APP_BYTES,
                DeviceInfoQuery.CACHE_BYTES, DeviceInfoQuery.DATA_BYTES), reporter),
            NetworkInfoCollector(specs(*Array(30) { HealthStatsReader(health, it) }, *Array(30) { UidStatsReader(owner, it) }), reporter, 2),
            camera.createWorkSpec(),
            system.createWorkSpec(),
        )
        // associate keeps the last value for a repeated key, so two specs that share a name would
        // leave only the later result.
        return work.associate { it.name to it.collect() }
    }

    /**
     * Wraps each extractor in its own CheckSpec, keeping the given order, and returns a mutable
     * ArrayList.
     */
    private fun specs(vararg extractors: Function1<*, *>) = extractors.mapTo(ArrayList()) { CheckSpec(it) }
}
