package com.ixrerex.core.interfaces

/** A digital-identity scan part whose page the UI shows, or that takes a picked file. */
interface DigitalIdScanPartInterface {
    var baseUrl: String
    var html: String

    /** The UI shows the page: the third party's verification runs. */
    fun thirdPartyVerificationStarted()

    /** The file that the user picked for the document, where its part takes one. */
    fun fileAttached(file: ByteArray) {}
}
