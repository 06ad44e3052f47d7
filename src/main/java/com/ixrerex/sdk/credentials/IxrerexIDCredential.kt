package com.ixrerex.sdk.credentials

import com.ixrerex.sdk.document.IxrerexDigitalDocument

/** An identity credential: the user's country (ISO 3) and the digital documents it accepts. */
class IxrerexIDCredential(
    val country: String,
    val digitalDocuments: List<IxrerexDigitalDocument>,
) : IxrerexCredential()
