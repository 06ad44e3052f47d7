package com.ixrerex.core.cdn

/** Where the CDN's files are; set through ServiceLocator to point elsewhere. */
interface CDNConfigInterface {
    val url: String
}

class DefaultCDNConfig : CDNConfigInterface {
    override val url = "https://cdn.ixrerex.invalid/"
}
