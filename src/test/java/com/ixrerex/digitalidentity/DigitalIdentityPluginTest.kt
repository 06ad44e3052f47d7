/*
 * Checks how the digital-identity plugin chooses a scan part. Both tests share a Controller, a
 * scan-step listener that ignores every step and a DEU ID credential with no documents. model
 * builds a DigitalIdScanPartModel in which the document type, the selected document and the
 * country all follow from one type. The first test loads the plugin through PluginLoader and
 * records the class name of the scan part it returns for every document type. The second shows
 * that a credential or model of another kind gets null.
 */
package com.ixrerex.digitalidentity

import com.ixrerex.core.Controller
import com.ixrerex.core.MobileContext
import com.ixrerex.core.models.AuthorizationModel
import com.ixrerex.core.models.CountryModel
import com.ixrerex.core.models.DigitalIdScanPartModel
import com.ixrerex.core.models.DocumentTypeModel
import com.ixrerex.core.models.ScanPartModel
import com.ixrerex.core.models.SelectionModel
import com.ixrerex.core.plugins.PluginLoader
import com.ixrerex.core.plugins.ScanPartPlugin
import com.ixrerex.sdk.credentials.IxrerexCredential
import com.ixrerex.sdk.credentials.IxrerexIDCredential
import com.ixrerex.sdk.document.IxrerexDigitalDocument
import com.ixrerex.sdk.document.IxrerexDigitalDocumentType
import com.ixrerex.sdk.enums.IxrerexDataCenter
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DigitalIdentityPluginTest {

    /**
     * The controller is only passed through to getScanPart; its callback ignores both arguments.
     */
    private val controller = Controller(MobileContext(RuntimeEnvironment.getApplication()), AuthorizationModel("t"), IxrerexDataCenter.US) { _, _ -> }
    private val steps = object : IxrerexScanPartInterface {
        override fun onScanStep(scanStep: com.ixrerex.sdk.enums.IxrerexScanStep, data: Any?) = Unit
    }
    private val credential = IxrerexIDCredential("DEU", emptyList())

    private fun model(type: IxrerexDigitalDocumentType) = DigitalIdScanPartModel(
        DocumentTypeModel(type, emptyList()),
        SelectionModel(IxrerexDigitalDocument(type, "title", null, null)),
        CountryModel("DEU"),
    )

    @Test
    fun theLoadedPluginChoosesTheScanPartByDocumentType() {
        // The !! fails the test at once if PluginLoader finds no ScanPartPlugin under
        // DIGITAL_IDENTITY.
        val plugin = PluginLoader.load(PluginLoader.DIGITAL_IDENTITY, ScanPartPlugin::class.java)!!
        assertEquals("4.19.1 (7)", plugin.getVersion())
        // associateWith over all entries gives one key per document type, so a type added to the
        // enum makes the map comparison fail until it is listed below.
        val chosen = IxrerexDigitalDocumentType.entries.associateWith {
            plugin.getScanPart(controller, credential, model(it), steps)?.javaClass?.simpleName
        }
        // MASTERCARD and the PDF driving licence share one web scan part, EIDAS gets another, and
        // TRUST_CHECK gets an app scan part.
        assertEquals(
            mapOf(
                IxrerexDigitalDocumentType.MASTERCARD to "DigitalIdentityWebScanPart",
                IxrerexDigitalDocumentType.DIGITAL_DRIVING_LICENSE_PDF to "DigitalIdentityWebScanPart",
                IxrerexDigitalDocumentType.EIDAS to "DigitalIdWebScanPart",
                IxrerexDigitalDocumentType.TRUST_CHECK to "DigitalIdentityAppScanPart",
            ),
            chosen
        )
    }

    @Test
    fun aWrongCredentialOrModelGetsNoScanPart() {
        val plugin = DigitalIdentityPlugin()
        // Anonymous subclasses are neither an ID credential nor a digital-ID model, and
        // getScanPart answers each of them with null.
        assertNull(plugin.getScanPart(controller, object : IxrerexCredential() {}, model(IxrerexDigitalDocumentType.MASTERCARD), steps))
        assertNull(plugin.getScanPart(controller, credential, object : ScanPartModel() {}, steps))
    }
}
