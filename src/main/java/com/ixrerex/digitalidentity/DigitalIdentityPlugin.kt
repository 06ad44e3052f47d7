/*
 * Picks the scan part for a digital identity step. It first checks that the credential and the
 * model have the expected types, and only then chooses the concrete scan part by the model's
 * document ID type. A null return means no scan part is created for this pair of inputs.
 */
package com.ixrerex.digitalidentity

import androidx.annotation.Keep
import com.ixrerex.core.Controller
import com.ixrerex.core.models.DigitalIdScanPartModel
import com.ixrerex.core.models.ScanPartModel
import com.ixrerex.core.plugins.ScanPartPlugin
import com.ixrerex.core.scanpart.ScanPart
import com.ixrerex.sdk.credentials.IxrerexCredential
import com.ixrerex.sdk.credentials.IxrerexIDCredential
import com.ixrerex.sdk.document.IxrerexDigitalDocumentType
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface
import io.sentry.android.core.performance.d
import ixrerex.digitalidentity.DigitalIdWebScanPart
import ixrerex.digitalidentity.DigitalIdentityAppScanPart
import ixrerex.digitalidentity.DigitalIdentityWebScanPart

@Keep
class DigitalIdentityPlugin : ScanPartPlugin {

    private val version: String = "4.19.1 (7)"

    override fun getVersion(): String {
        return version
    }

    override fun <T : ScanPartModel> getScanPart(
        controller: Controller,
        credential: IxrerexCredential,
        scanPartModel: T,
        scanPartInterface: IxrerexScanPartInterface
    ): ScanPart? {
        // Both checks use smart casts, so the branches below receive the credential and the model
        // already narrowed to their specific types.
        return if (credential !is IxrerexIDCredential) {
            d.d("Wrong credential! Found: ", credential, ", expected: IxrerexIDCredential")
            null
        } else if (scanPartModel !is DigitalIdScanPartModel) {
            d.d("Wrong scan-part model! Found: ", scanPartModel, ", expected: DigitalIdScanPartModel")
            null
        } else {
            // TRUST_CHECK maps to the app-based part and EIDAS to the deprecated web part. Every
            // other ID type falls through to DigitalIdentityWebScanPart.
            when (scanPartModel.documentType.idType) {
                IxrerexDigitalDocumentType.TRUST_CHECK -> {
                    DigitalIdentityAppScanPart(controller, credential, scanPartModel, scanPartInterface)
                }
                IxrerexDigitalDocumentType.EIDAS -> {
                    @Suppress("DEPRECATION")
                    DigitalIdWebScanPart(controller, credential, scanPartModel, scanPartInterface)
                }
                else -> {
                    DigitalIdentityWebScanPart(controller, credential, scanPartModel, scanPartInterface)
                }
            }
        }
    }
}
