package com.ixrerex.core.data.scan

/** A file the scan produced: its path, type and time. */
open class FileData {
    var data: String? = null
    var mimeType: String? = null
    var fileType: String? = null
    var timestamp: Long = 0
}
