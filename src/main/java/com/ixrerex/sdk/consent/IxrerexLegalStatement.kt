package com.ixrerex.sdk.consent

import java.io.Serializable

/** A legal statement the user is shown before going on. */
class IxrerexLegalStatement(val text: String?) : Serializable
