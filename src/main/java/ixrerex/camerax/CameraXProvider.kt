package ixrerex.camerax

import android.content.Context
import androidx.core.content.ContextCompat
import com.ixrerex.commons.log.Log
import unnamed.ProcessCameraProvider

/** Where the cameras come from. */
interface CameraProvider

/** Gets CameraX's process camera provider; [initialize] reports on the main thread whether it is there. */
class CameraXProvider : CameraProvider {
    var processCameraProvider: ProcessCameraProvider? = null

    fun initialize(context: Context, onAvailable: (Boolean) -> Unit) {
        val future = ProcessCameraProvider.getInstance(context)
        future.addListener({
            processCameraProvider = try {
                future.get() as ProcessCameraProvider
            } catch (e: Exception) {
                Log.e("CameraXProvider", e)
                null
            }
            onAvailable(processCameraProvider != null)
        }, ContextCompat.getMainExecutor(context))
    }
}
