package com.ixrerex.sdk.views

import android.os.ParcelFileDescriptor
import com.ixrerex.core.interfaces.DigitalIdScanPartInterface
import com.ixrerex.sdk.scanpart.IxrerexScanPart
import java.io.FileInputStream

/** Takes the file the user picked for the scan part it is attached to. */
class IxrerexFileAttacher {
    var scanPart: IxrerexScanPart? = null
        private set

    /** The content of the picked file. */
    var file: ByteArray? = null
        private set

    fun attach(scanPart: IxrerexScanPart) {
        this.scanPart = scanPart
    }

    fun getRequirements() = IxrerexFileRequirements(null, listOf("application/pdf"))

    /** Reads the picked file and hands it on to the scan part; the caller closes the descriptor. */
    fun setFileDescriptor(fileDescriptor: ParcelFileDescriptor) {
        file = FileInputStream(fileDescriptor.fileDescriptor).readBytes()
        (scanPart as? DigitalIdScanPartInterface)?.fileAttached(file!!)
    }
}
