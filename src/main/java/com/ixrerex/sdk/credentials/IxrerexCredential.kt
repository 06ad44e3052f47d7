package com.ixrerex.sdk.credentials

import java.io.Serializable

/** What the verification asks the user for. */
abstract class IxrerexCredential : Serializable
