package com.ixrerex.sdk.termsofuse

import java.io.Serializable

/** The terms of use: their text, and where they can be read in full. */
class IxrerexTermsOfUse(val text: String?, val url: String?) : Serializable
