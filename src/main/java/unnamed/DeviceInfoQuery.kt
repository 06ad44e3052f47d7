/*
 * Maps a selector number to one lookup of device or app information, such as build properties,
 * display and sensor details, process fields, storage sizes or the first line of /proc/cpuinfo,
 * and hands back the result or null. The companion holds one shared instance per selector, all
 * built with arity 1. invoke switches on selector and casts its one argument to whatever that
 * branch reads, so an argument of the wrong type throws ClassCastException. Branches 0, 3, 6, 12,
 * 21, 22, 25 and 28 never touch the argument.
 */
package unnamed

import android.content.Context
import android.hardware.Sensor
import android.os.Build
import android.util.DisplayMetrics
import android.view.Display
import java.io.RandomAccessFile
import kotlin.jvm.internal.Lambda

// Each instance reads one device or app value, chosen by selector, and returns it as text.
class DeviceInfoQuery(arity: Int, @JvmField val selector: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    /**
     * Each constant's name matches the branch of invoke that its selector picks.
     */
    companion object {
        @JvmField val SENSOR_FIFO_MAX = DeviceInfoQuery(1, 29)
        @JvmField val BUILD_MODEL = DeviceInfoQuery(1, 28)
        @JvmField val DISPLAY_MODE_HEIGHT = DeviceInfoQuery(1, 27)
        @JvmField val STORAGE_UID = DeviceInfoQuery(1, 26)
        @JvmField val BUILD_DISPLAY = DeviceInfoQuery(1, 25)
        @JvmField val CONTEXT_PATH = DeviceInfoQuery(1, 24)
        @JvmField val PROCESS_NAME_FIELD = DeviceInfoQuery(1, 23)
        @JvmField val BUILD_FINGERPRINT = DeviceInfoQuery(1, 22)
        @JvmField val BUILD_BRAND = DeviceInfoQuery(1, 21)
        @JvmField val CHARSET_HASH = DeviceInfoQuery(1, 20)
        @JvmField val DATA_BYTES = DeviceInfoQuery(1, 19)
        @JvmField val PROCESS_ID_TEXT = DeviceInfoQuery(1, 18)
        @JvmField val CPU_INFO_MODEL = DeviceInfoQuery(1, 17)
        @JvmField val DISPLAY_VALID = DeviceInfoQuery(1, 16)
        @JvmField val CACHE_BYTES = DeviceInfoQuery(1, 15)
        @JvmField val PROCESS_STATE = DeviceInfoQuery(1, 14)
        @JvmField val STRING_IDENTITY = DeviceInfoQuery(1, 13)
        @JvmField val RUNTIME_CONSTANT = DeviceInfoQuery(1, 12)
        @JvmField val MAP_ENTRY_FORMATTER = DeviceInfoQuery(1, 11)
        @JvmField val APP_BYTES = DeviceInfoQuery(1, 10)
        @JvmField val PROCESS_ID_FIELD = DeviceInfoQuery(1, 9)
        @JvmField val DISPLAY_HDR = DeviceInfoQuery(1, 8)
        @JvmField val PROCESS_FLAGS = DeviceInfoQuery(1, 7)
        @JvmField val CPU_COUNT = DeviceInfoQuery(1, 6)
        @JvmField val DISPLAY_ID = DeviceInfoQuery(1, 5)
        @JvmField val PLUGINS_PATH = DeviceInfoQuery(1, 4)
        @JvmField val SUPPORTED_ABIS = DeviceInfoQuery(1, 3)
        @JvmField val DISPLAY_HEIGHT = DeviceInfoQuery(1, 2)
        @JvmField val TASK_PROCESS_NAME = DeviceInfoQuery(1, 1)
        @JvmField val BUILD_USER = DeviceInfoQuery(1, 0)
    }
    override fun invoke(p1: Any?): Any? {
        when(selector) {
            0 -> {
                return Build.USER
            }
            1 -> {
                return (p1 as ProcessRecord).task.processName.toString()
            }
            2 -> {
                // When the display is null the metrics are never filled, so the default height is
                // returned as text rather than null.
                val d = p1 as Display?
                var metrics = DisplayMetrics()
                if (d != null) {
                    d.getMetrics(metrics)
                }
                return metrics.heightPixels.toString()
            }
            3 -> {
                // An empty ABI list gives null instead of an empty joined string.
                if (Build.SUPPORTED_ABIS.isNotEmpty()) {
                    return ArrayJoiner.join(Build.SUPPORTED_ABIS, ";", null, 62)
                } else {
                    return null
                }
            }
            4 -> {
                return Equality.compare(((p1 as PluginContext).environment.directory()), "Plugins")
            }
            5 -> {
                // A null display yields null; otherwise the id is returned as text.
                return (p1 as Display?)?.displayId?.toString() ?: null
            }
            6 -> {
                // This is the JVM's current processor count, which can change while the process
                // runs.
                return Runtime.getRuntime().availableProcessors().toString()
            }
            7 -> {
                return (p1 as ProcessRecord).process.flags.toString()
            }
            8 -> {
                val d = p1 as Display?
                if (d != null) {
                    // The HDR flag comes back as "1" or "0", and a null display gives null.
                    return if (d.isHdr) 1.toString() else 0.toString()
                } else {
                    return null
                }
            }
            9 -> {
                return (p1 as ProcessRecord).process.id
            }
            10 -> {
                // Null info or null stats give null; selectors 10, 15 and 19 differ only in which
                // byte count they read.
                return (p1 as AppStorageInfo?)?.stats?.let { it.appBytes.toString() } ?: null
            }
            11 -> {
                // Builds an indented "name = value" line; for example, key name "k" with
                // byteArrayOf(1, -2) gives "  k = [1, -2]".
                val p1 = p1 as Map.Entry<*, *>
                val value = p1.value
                // A ByteArray's own toString shows only its identity, so the bytes are written out
                // one by one.
                val str = if (value is ByteArray) {
                    val builder = StringBuilder()
                    builder.append("[")
                    var count = 0
                    for (element in value) {
                        // Pre-incrementing puts the separator before every element except the
                        // first.
                        if (++count > 1) {
                            builder.append(", ")
                        }
                        builder.append(element.toString())
                    }
                    builder.append("]")
                    builder.toString()
                } else {
                    p1.value.toString()
                }
                val key = p1.key as EntryKey
                return "  ${key.name} = $str"
            }
            12 -> {
                return ValueReader.read(ValueSource.DEFAULT).toString()
            }
            13 -> {
                // Returns the argument as it is; a null or non-String argument throws.
                return p1 as String
            }
            14 -> {
                return (p1 as ProcessRecord).process.state
            }
            15 -> {
                return (p1 as AppStorageInfo?)?.stats?.let { it.cacheBytes.toString() } ?: null
            }
            16 -> {
                val d = p1 as Display?
                if (d != null) {
                    return if (d.isValid) 1.toString() else 0.toString()
                } else {
                    return null
                }
            }
            17 -> {
                // use closes the file on every return inside the block.
                RandomAccessFile("/proc/cpuinfo", "r").use {
                    val line = it.readLine()
                    // Only the first line is read; the piece at index 1 of the split is trimmed
                    // and kept only when it is longer than three characters, otherwise the result
                    // is null.
                    val info = StringTrimmer.split(line, arrayOf(":"), 0, 6)
                    val array = info.toTypedArray()
                    if (array.size > 1) {
                        val trimmedString = StringTrimmer.trim(array[1]).toString()
                        if (trimmedString.length > 3) {
                            return trimmedString
                        } else {
                            return null
                        }
                    }
                    return null
                }
            }
            18 -> {
                return (p1 as ProcessRecord).process.pid.toString()
            }
            19 -> {
                return (p1 as AppStorageInfo?)?.stats?.let { it.dataBytes.toString() } ?: null
            }
            20 -> {
                return TextDigest.digest(p1 as String)
            }
            21 -> {
                return Build.BRAND
            }
            22 -> {
                return Build.FINGERPRINT
            }
            23 -> {
                return (p1 as ProcessRecord).process.name
            }
            24 -> {
                // The cast checks only the argument's type; the returned value does not depend on
                // it.
                p1 as Context
                return ContextDefaults.VALUE
            }
            25 -> {
                return Build.DISPLAY
            }
            26 -> {
                return (p1 as AppStorageInfo?)?.uid?.toString() ?: null
            }
            27 -> {
                val d = p1 as Display?
                if (d != null) {
                    // A null display or a null mode gives null; this is the mode's physical
                    // height, unlike the metrics height of selector 2.
                    var mode = d.mode
                    if (mode != null) {
                        return mode.physicalHeight.toString()
                    }
                }
                return null
            }
            28 -> {
                return Build.MODEL
            }
            else -> {
                // Selector 29 and any other value outside 0 to 28 land here; a null sensor yields
                // null.
                return (p1 as Sensor?)?.fifoMaxEventCount?.toString() ?: null
            }
        }
    }
}
