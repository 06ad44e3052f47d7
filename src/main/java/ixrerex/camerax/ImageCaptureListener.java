/*
 * Turns a finished still capture into a Frame for the manager's camera callback. On success it
 * pairs the image with the latest CaptureResultSnapshot held by the manager, the manager's current
 * frame metadata and the camera connection data. It then copies the pixels into one byte array and
 * delivers the frame. A failure, whether caught in onCaptureSuccess or reported through onError,
 * reaches the callback as a null frame instead.
 */
package ixrerex.camerax;

import android.graphics.ImageFormat;
import android.hardware.camera2.params.ColorSpaceTransform;

import com.ixrerex.camerax.CameraXManager;
import com.ixrerex.camerax.utils.ImageProxyExtKt;
import com.ixrerex.commons.camera.CameraCallbackInterface;
import com.ixrerex.commons.camera.Frame;
import com.ixrerex.commons.camera.FrameKt;
import com.ixrerex.commons.camera.Size;
import com.ixrerex.commons.log.Log;
import com.ixrerex.core.camera.CameraConnectionData;

import java.lang.ref.Reference;

import unnamed.CaptureCallback;
import unnamed.ImageCaptureException;
import unnamed.ImageProxy;

public final class ImageCaptureListener extends CaptureCallback {
    public final CameraXManager cameraManager;

    public ImageCaptureListener(CameraXManager cameraXManager) {
        this.cameraManager = cameraXManager;
    }

    public final void onCaptureSuccess(ImageProxy imageProxy) {
        imageProxy.getClass();
        try {
            // Exposure time, ISO, lens distance, aperture, colour transform and flash state come
            // from this latest snapshot, not from the image itself.
            CaptureResultSnapshot captureResult = this.cameraManager.imageAnalysisCaptureCallback.get();
            ColorSpaceTransform colorSpaceTransform = captureResult.colorSpaceTransform;
            // Size, rotation and timestamp come from the image; orientation, portrait and realtime
            // flags come from the manager. The format is fixed to JPEG, and the colour transform
            // is flattened to floats only when present, otherwise null.
            Frame.Metadata metadata = new Frame.Metadata(new Size(imageProxy.getWidth(), imageProxy.getHeight()), imageProxy.getImageInfo().getRotationDegrees(), captureResult.iso, captureResult.shutterSpeedInNs, captureResult.lensDistance, colorSpaceTransform != null ? FrameKt.toFloatArray(colorSpaceTransform) : null, captureResult.aperture, this.cameraManager.getFrameMetadata().getOrientation(), this.cameraManager.getFrameMetadata().isPortrait(), ImageFormat.JPEG, System.currentTimeMillis(), false, CameraConnectionData.Companion.get(this.cameraManager.getCollectCameraConnection()), captureResult.flashState, Long.valueOf(imageProxy.getImageInfo().getTimestamp()), this.cameraManager.getFrameMetadata().isRealtime(), 2048, null);
            Reference reference = this.cameraManager.cameraCallback;
            if (reference != null) {
                CameraCallbackInterface cameraCallbackInterface = (CameraCallbackInterface) reference.get();
                if (cameraCallbackInterface != null) {
                    cameraCallbackInterface.onCaptureFrame(new Frame(ImageProxyExtKt.getSinglePlaneByteArray(imageProxy), metadata, false, 4, null));
                }
            }
        } catch (Exception e) {
            // Any exception in the try block lands here, including one thrown by onCaptureFrame
            // itself, so the callback may then also receive a null frame.
            Log.printStackTrace(e);
            Reference reference = this.cameraManager.cameraCallback;
            if (reference != null) {
                CameraCallbackInterface cameraCallbackInterface = (CameraCallbackInterface) reference.get();
                if (cameraCallbackInterface != null) {
                    cameraCallbackInterface.onCaptureFrame(null);
                }
            }
        }
        // Runs after both the success path and the caught-exception path, so the image is closed
        // whether or not a frame was delivered.
        imageProxy.close();
    }

    public final void onError(ImageCaptureException imageCaptureException) {
        imageCaptureException.getClass();
        Log.printStackTrace(imageCaptureException);
        Reference reference = this.cameraManager.cameraCallback;
        if (reference != null) {
            CameraCallbackInterface cameraCallbackInterface = (CameraCallbackInterface) reference.get();
            if (cameraCallbackInterface != null) {
                // Sends the same null frame as a caught exception, so the callback sees every
                // capture failure the same way.
                cameraCallbackInterface.onCaptureFrame(null);
            }
        }
    }
}
