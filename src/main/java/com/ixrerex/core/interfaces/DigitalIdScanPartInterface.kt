package com.ixrerex.core.interfaces

/** A digital-identity scan part whose page the UI shows. */
interface DigitalIdScanPartInterface {
    var baseUrl: String
    var html: String

    /** The UI shows the page: the third party's verification runs. */
    fun thirdPartyVerificationStarted()
}
