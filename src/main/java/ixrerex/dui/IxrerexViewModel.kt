package ixrerex.dui

import android.app.Application
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.ixrerex.commons.camera.CameraManagerInterface
import com.ixrerex.core.Controller
import com.ixrerex.core.MobileContext
import com.ixrerex.core.api.calls.CredentialCall
import com.ixrerex.core.api.calls.FasterVerificationCall
import com.ixrerex.core.cdn.CDNDownloadListener
import com.ixrerex.core.cdn.CDNFeatureModel
import com.ixrerex.core.models.ApiCallDataModel
import com.ixrerex.core.models.AuthorizationModel
import com.ixrerex.core.models.CountryModel
import com.ixrerex.core.models.DigitalIdScanPartModel
import com.ixrerex.core.models.DocumentPartModel
import com.ixrerex.core.models.DocumentTypeModel
import com.ixrerex.core.models.PartOptionsModel
import com.ixrerex.core.models.PhysicalIdScanPartModel
import com.ixrerex.core.models.SelectionModel
import com.ixrerex.core.models.TimeoutModel
import com.ixrerex.core.network.ApiBinding
import com.ixrerex.core.plugins.PluginLoader
import com.ixrerex.core.plugins.ScanPartPlugin
import com.ixrerex.core.extraction.liveness.extraction.LivenessDataModel
import com.ixrerex.core.scanpart.LivenessScanPart
import com.ixrerex.core.scanpart.PhysicalIdScanPart
import com.ixrerex.liveness.image.LivenessImageData
import com.ixrerex.defaultui.viewmodel.SingleLiveData
import com.ixrerex.sdk.credentials.IxrerexCredential
import com.ixrerex.sdk.credentials.IxrerexIDCredential
import com.ixrerex.sdk.document.IxrerexDigitalDocument
import com.ixrerex.sdk.enums.IxrerexAcquireMode
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.enums.IxrerexDataCenter
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface
import com.ixrerex.sdk.scanpart.IxrerexScanPart
import java.io.File
import org.json.JSONObject

/**
 * The default UI's session, shared by the screens of one [com.ixrerex.defaultui.IxrerexActivity]: it
 * gets the credential from the backend. Where the backend found the user's ID it asks for it to be
 * confirmed ([step]), and offers the faster verification with it where there is one; else, or on a
 * manual scan, it offers the credential's documents ([documentSelection]) where there are several,
 * takes the scan part of the chosen one ([selectedDocument]) and keeps its steps. A physical ID that
 * the credential asks for is scanned first, on the scan screen ([physicalIdScan]). A credential with a
 * face part (and no ID found) runs the liveness scan instead ([faceScan]), whose images end the session.
 * It ends with [result] or [error].
 */
class IxrerexViewModel(
    val savedStateHandle: SavedStateHandle,
    val application: Application,
    val token: String,
    val dataCenter: IxrerexDataCenter,
    val mode: Int,
) : ViewModel(), IxrerexScanPartInterface, ApiBinding {

    val controller = Controller(MobileContext(application), AuthorizationModel(token), dataCenter, ::onControllerError)

    var credential: IxrerexCredential? = null
        private set

    var scanPart: IxrerexScanPart? = null
        private set

    /** The same handle as [savedStateHandle]. */
    val savedState: SavedStateHandle get() = savedStateHandle

    var imageLoader: ImageLoader? = null

    /** The user's country (ISO 3). */
    val country: String? get() = (credential as? IxrerexIDCredential)?.country

    var acquireMode: IxrerexAcquireMode? = null
        private set

    /** The screens of an ID found. */
    enum class Step { ID_FOUND, FASTER_VERIFICATION }

    internal val step = SingleLiveData<Step>()
    internal val documentSelection = SingleLiveData<List<IxrerexDigitalDocument>>()
    internal val selectedDocument = SingleLiveData<IxrerexDigitalDocument>()
    internal val physicalIdScan = SingleLiveData<PhysicalIdScanPartModel>()
    internal val faceScan = SingleLiveData<LivenessScanPart>()

    private val mutableScanStep = MutableLiveData<IxrerexScanStep?>()
    val scanStep: LiveData<IxrerexScanStep?> = mutableScanStep
    val result = MutableLiveData<Map<String, Any?>>()
    val error = MutableLiveData<Map<String, Any?>>()
    private val mainThread = Handler(Looper.getMainLooper())

    override val bindingClasses = arrayOf(CredentialCall::class.java, FasterVerificationCall::class.java)

    init {
        controller.backendManager.addBinding(this)
        controller.backendManager.credential(token)
    }

    fun currentScanPart(): IxrerexScanPart? = scanPart

    override fun onResult(model: ApiCallDataModel, data: Any?) {
        if (model.call == FasterVerificationCall::class.java) {
            val lookup = (credential as IxrerexIDCredential).lookupResult!!
            result.value = mapOf("documentType" to lookup.documentType.name, "result" to (data as String).lowercase())
            return
        }
        val answer = data as CredentialCall.Answer
        val credential = answer.credential
        this.credential = credential
        savedStateHandle["termsOfUse"] = answer.termsOfUse
        controller.dataManager.load(answer.settings)
        controller.preloadPlugins()
        if (credential.lookupResult != null) step.value = Step.ID_FOUND else if (IxrerexCredentialPart.FACE in credential.parts) selectFace() else offerDocuments()
    }

    /** The user confirms the ID found, or scans one manually. */
    fun confirmIdFound(confirmed: Boolean) {
        val credential = credential as IxrerexIDCredential
        val lookup = credential.lookupResult!!
        when {
            !confirmed -> offerDocuments()
            credential.fasterVerification != null -> step.value = Step.FASTER_VERIFICATION
            else -> result.value = mapOf("documentType" to lookup.documentType.name, "country" to lookup.country, "result" to "confirmed")
        }
    }

    /** The user submits the faster verification (from any thread), or scans manually. */
    fun confirmFasterVerification(accepted: Boolean) {
        if (accepted) controller.backendManager.fasterVerification(token) else offerDocuments()
    }

    /** The credential's documents: the only one at once, several in a list. */
    private fun offerDocuments() {
        val credential = credential as IxrerexIDCredential
        credential.physicalId?.let { return afterDocFinderModels { physicalIdScan.value = it } }
        when (credential.digitalDocuments.size) {
            0 -> reportError("NO_DOCUMENT", "The credential asks for no document")
            1 -> selectDocument(credential.digitalDocuments[0], skipped = true)
            else -> documentSelection.value = credential.digitalDocuments
        }
    }

    fun setAcquireMode(mode: IxrerexAcquireMode) {
        acquireMode = mode
    }

    /** The user chose [document] (or it was the only one): its scan part is made ready for its screen. */
    fun selectDocument(document: IxrerexDigitalDocument, skipped: Boolean = false) {
        val credential = credential as IxrerexIDCredential
        savedStateHandle["currentDocument"] = document
        savedStateHandle["currentSelectionSkipped"] = skipped
        val model = DigitalIdScanPartModel(
            DocumentTypeModel(document.type, listOf(DocumentPartModel(IxrerexCredentialPart.DIGITAL, PartOptionsModel(document.provider)))),
            SelectionModel(document),
            CountryModel(credential.country),
        )
        val plugin = PluginLoader.load(PluginLoader.DIGITAL_IDENTITY, ScanPartPlugin::class.java)
        scanPart = plugin?.getScanPart(controller, credential, model, this)
            ?: return reportError("NO_SCAN_PART", "No scan part serves ${document.type}")
        selectedDocument.value = document
    }

    /** The credential's face part: its scan part is made ready for the liveness screen. */
    private fun selectFace() {
        val part = LivenessScanPart(controller, this)
        scanPart = part
        faceScan.value = part
    }

    /** The face part's end: the images and blob it wrote are the session's result. */
    private fun onFaceScanned(model: LivenessDataModel) {
        val best = model.frames.orEmpty().firstOrNull { (it as LivenessImageData).isBestSelfie }
        result.value = mapOf(
            "credentialPart" to IxrerexCredentialPart.FACE.name,
            "images" to ArrayList(model.frames.orEmpty().map { it.data }),
            "bestSelfie" to best?.data,
            "blob" to model.blob?.data,
        )
    }

    override fun onError(model: ApiCallDataModel, t: Throwable) = onControllerError(t, model.call)

    override fun onScanStep(scanStep: IxrerexScanStep, data: Any?) {
        if (scanStep == IxrerexScanStep.CAN_FINISH && data is LivenessDataModel) return onFaceScanned(data)
        when (scanStep) {
            IxrerexScanStep.RETRY -> savedStateHandle["currentRetryData"] = data
            IxrerexScanStep.CAN_FINISH -> {
                scanPart?.finish()
                if (data is PhysicalIdScanPart.Result) {
                    result.value = physicalIdAnswer(data)
                    mutableScanStep.value = scanStep
                    return
                }
                val model = data as DigitalIdScanPartModel
                result.value = mapOf("documentType" to model.documentType.idType.name, "result" to model.result)
            }
            else -> {}
        }
        mutableScanStep.value = scanStep
    }

    /** Runs [then] on the main thread once the document finder's models are there (or failed) on the CDN. */
    private fun afterDocFinderModels(names: List<String> = DOC_FINDER_MODELS, then: () -> Unit) {
        if (names.isEmpty()) {
            mainThread.post(then)
            return
        }
        val next = object : CDNDownloadListener() {
            override suspend fun onProgressDone(data: Boolean?) = afterDocFinderModels(names.drop(1), then)
            override suspend fun onProgressException(e: Exception) = afterDocFinderModels(names.drop(1), then)
        }
        controller.dataManager[CDNFeatureModel::class.java].load(names[0], controller.dataManager[TimeoutModel::class.java].cdn, next)
    }

    /**
     * The part that scans the credential's physical ID with the scan screen's [camera], started; null where the
     * credential asks for none. Its steps, which come from the camera's threads, are taken on the main thread.
     */
    fun startPhysicalIdScan(camera: CameraManagerInterface): PhysicalIdScanPart? {
        val model = (credential as? IxrerexIDCredential)?.physicalId ?: return null
        val steps = object : IxrerexScanPartInterface {
            var ended = false

            override fun onScanStep(scanStep: IxrerexScanStep, data: Any?) {
                mainThread.post {
                    if (!ended) this@IxrerexViewModel.onScanStep(scanStep, data)
                    ended = ended || scanStep == IxrerexScanStep.CAN_FINISH
                }
            }
        }
        return PhysicalIdScanPart(controller, model, camera, steps).also {
            scanPart = it
            it.start()
        }
    }

    /**
     * The classified document and the saved image, written as a JPEG into the app's files, and the side's upload
     * request (its barcodes) where the part read data.
     */
    private fun physicalIdAnswer(end: PhysicalIdScanPart.Result): Map<String, Any?> {
        val file = end.image?.let { image ->
            File(application.filesDir, "physical_id.jpg").also { file -> file.outputStream().use { image.compress(Bitmap.CompressFormat.JPEG, 90, it) } }
        }
        val upload = end.data?.let { data -> JSONObject().also { data.fillRequest(it, (credential as IxrerexIDCredential).physicalId!!) }.toString() }
        return mapOf("documentType" to end.document?.type?.name, "country" to end.document?.country, "image" to file?.path, "upload" to upload)
    }

    fun reportError(code: String, message: String? = null) {
        error.value = mapOf("code" to code, "message" to message)
    }

    private fun onControllerError(t: Throwable?, call: Class<*>) = reportError("BACKEND_ERROR", "${call.simpleName}: ${t?.message}")

    override fun onCleared() {
        controller.backendManager.cancelCall(true)
    }

    private companion object {
        val DOC_FINDER_MODELS = listOf("docfinderModel", "classifierOnDeviceV2", "classifierOnDeviceThresholds")
    }
}
