/*
 * Drives one CameraXManager through setup, preview frames, pause and resume, lens switching, still
 * capture, torch, tap to focus, manual capture settings, capabilities, teardown and open failures
 * under Robolectric. Each test calls start, which lays out the preview view, runs setup with a
 * callback that records every preview, frame, capture and fallback in the lists below, and then
 * idles the main looper. CameraDevices supplies the cameras and frames: @Before resets it and sets
 * its picture, and serveFrame pushes a frame through the running preview. Assertions read the
 * recorded lists, the manager's own state, or capture options reached through control.
 */
package com.ixrerex.camerax

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageFormat
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.ColorSpaceTransform
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import com.ixrerex.commons.camera.CameraCallbackInterface
import com.ixrerex.commons.camera.CameraManagerConfig
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.CaptureSettings
import com.ixrerex.commons.camera.ExposureLevel
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.camera.LensDistance
import com.ixrerex.commons.camera.Size
import com.ixrerex.commons.camera.WhiteBalance
import com.ixrerex.sdk.enums.IxrerexCameraFacing
import ixrerex.camerax.Camera2ControlImpl
import ixrerex.camerax.CameraXUi
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.CameraDevices
import unnamed.Camera2ControlBackend
import unnamed.RequestOptionKeys
import java.util.concurrent.Executor

/** CameraXManager on the CameraX stand-in: preview and frames, pause, lens, capture, torch, focus, settings, teardown. */
@RunWith(RobolectricTestRunner::class)
class CameraXManagerTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * The executor runs each task at once on the calling thread, so work handed to it finishes
     * before the call returns; this lets stillCapture read captures right after captureImage
     * without idling.
     */
    private val camera = CameraXManager(executor = Executor { it.run() })
    private val previews = mutableListOf<CameraSettings>()
    private val frames = mutableListOf<Frame>()
    private val captures = mutableListOf<Frame?>()
    /**
     * Counts onCameraFallback calls and is never reset, so the second start in fallback brings it
     * to 2.
     */
    private var fallbacks = 0
    private val callback = object : CameraCallbackInterface {
        override fun onPreviewAvailable(cameraSettings: CameraSettings) { previews += cameraSettings }
        override fun onPreviewFrame(frame: Frame) { frames += frame }
        override fun onCaptureFrame(frame: Frame?) { captures += frame }
        override fun onCameraFallback() { fallbacks++ }
    }

    /**
     * Runs before every test. reset clears what the previous test left in CameraDevices, and the
     * all-white 64x48 bitmap becomes its picture, which previewAndFrames expects to read as luma
     * 235.
     */
    @Before
    fun picture() {
        CameraDevices.reset()
        CameraDevices.picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
    }

    /**
     * Lays the preview view out at exactly 1080x1920 before setup, the surface size
     * previewAndFrames expects. The default config sets prepareCapture, and idle lets posted
     * camera work and callbacks run before the test checks anything.
     */
    private fun start(config: CameraManagerConfig = CameraManagerConfig(prepareCapture = true)) {
        camera.setupUiViews(activity) { view ->
            view!!.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
            view.layout(0, 0, 1080, 1920)
        }
        camera.setup(activity, config, callback)
        idle()
    }

    /**
     * Runs every task now queued on the main looper; posted work does not run until this is
     * called.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private val ui get() = camera.cameraUi as CameraXUi

    /**
     * Reaches getControl through reflection: getDeclaredMethod also finds non-public methods,
     * isAccessible lifts the access check, and a renamed method makes this throw
     * NoSuchMethodException.
     */
    private val control get() = (camera.cameraCapabilities as CameraXCapabilities).let {
        ((it.javaClass.getDeclaredMethod("getControl").apply { isAccessible = true }.invoke(it)) as Camera2ControlImpl)
    }

    /**
     * Looks the Camera2 key up in the request session's current options through
     * RequestOptionKeys.forKey. The null default makes an unset option read as null, as the front
     * lens focus distance does in captureSettings.
     */
    private fun option(key: CaptureRequest.Key<*>) =
        control.requestSession.currentOptions().config.retrieve(RequestOptionKeys.forKey(key), null)

    @Test
    fun previewAndFrames() {
        start()
        assertEquals(1, previews.size)
        // The preview is reported in portrait as 720x1280, while previewSize stays landscape at
        // 1280x720, matching the 90 degree orientation checked below.
        assertEquals(Size(720, 1280), previews[0].preview)
        assertEquals(Size(1080, 1920), previews[0].surface)
        assertEquals(Size(1280, 720), camera.previewSize)
        assertEquals(1, CameraDevices.serveFrame())
        val frame = frames.single()
        // An NV21 frame of 1280x720 holds 921,600 luma bytes plus 460,800 interleaved chroma
        // bytes, 1,382,400 in all.
        assertEquals(1280 * 720 * 3 / 2, frame.byteArray.size)
        // Read as a signed byte, luma 235 is 235 - 256 = -21.
        assertEquals(-21, frame.byteArray[0].toInt()) // white: Y 235
        assertEquals(ImageFormat.NV21, frame.metadata.imageFormat)
        assertTrue(frame.metadata.isPortrait)
        assertEquals(90, frame.metadata.orientation)
        assertEquals(400, frame.metadata.iso)
    }

    @Test
    fun pauseAndResume() {
        start()
        // stopPreview(true) pauses the stream, so serveFrame delivers nothing; startPreview then
        // needs an idle before frames flow again.
        camera.stopPreview(true)
        assertEquals(0, CameraDevices.serveFrame())
        camera.startPreview()
        idle()
        assertEquals(1, CameraDevices.serveFrame())
        assertEquals(1, frames.size)
        assertEquals(1, previews.size) // resumed without the preview callbacks
    }

    @Test
    fun switchLens() {
        start()
        // Switching lenses reports a second preview and the front sensor rotation of 270;
        // setCameraFacing(BACK) then returns the rotation to 90.
        camera.changeCamera()
        idle()
        assertTrue(camera.isFrontFacing)
        assertTrue(camera.cameraSettings.isFrontFacing)
        assertEquals(270, camera.cameraSettings.sensorRotation)
        assertEquals(2, previews.size)
        assertEquals(View.GONE, (ui.containerView!!.get()!!.getChildAt(1)).visibility)
        assertEquals(1, CameraDevices.serveFrame())
        camera.setCameraFacing(IxrerexCameraFacing.BACK)
        idle()
        assertFalse(camera.isFrontFacing)
        assertEquals(90, camera.cameraSettings.sensorRotation)
    }

    @Test
    fun stillCapture() {
        start()
        CameraDevices.serveFrame()
        camera.captureImage()
        val frame = captures.single()!!
        // 256 is ImageFormat.JPEG, and the capture comes at 3840x2160, larger than the 1280x720
        // preview.
        assertEquals(256, frame.metadata.imageFormat)
        assertEquals(Size(3840, 2160), frame.metadata.size)
        assertEquals(10_000_000L, frame.metadata.exposureTime)
        assertTrue(frame.byteArray.isNotEmpty())
        // After stopPreview(false), captureImage still calls onCaptureFrame, but with null.
        camera.stopPreview(false)
        camera.captureImage()
        assertNull(captures[1])
    }

    @Test
    fun torch() {
        start(CameraManagerConfig(enableFlashOnStart = true))
        assertTrue(camera.isFlashOn)
        camera.setFlash(false)
        assertFalse(camera.isFlashOn)
        camera.setFlash(true)
        // Stopping the preview turns the torch off, even right after setFlash(true).
        camera.stopPreview(false)
        assertFalse(camera.isFlashOn)
        camera.startPreview()
        idle()
        camera.changeCamera()
        idle()
        camera.setFlash(true)
        assertFalse(camera.isFlashOn) // the front camera has no flash
    }

    @Test
    fun focusTap() {
        start()
        val view = ui.previewView!!.get()!!
        val now = SystemClock.uptimeMillis()
        // The tap lands at (540, 480) on the 1080x1920 view, so the metering point becomes
        // 540/1080 = 0.5 across and 480/1920 = 0.25 down.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 540f, 480f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 540f, 480f, 0))
        val metering = (control.camera.control as Camera2ControlBackend).metering!!
        assertEquals(0.5f, metering.point.x)
        assertEquals(0.25f, metering.point.y)
        // 7 is CameraX's FLAG_AF | FLAG_AE | FLAG_AWB, that is 1 + 2 + 4.
        assertEquals(7, metering.flags)
        assertEquals(0L, metering.autoCancelDuration)
    }

    @Test
    fun captureSettings() {
        start()
        CameraDevices.serveFrame()
        // On the back lens, OVER_EXPOSED, RED and NEAR turn auto exposure and auto white balance
        // off (mode 0) and set manual values: exposure time 30,000,000, sensitivity 3200, a colour
        // transform whose first element is 4, and focus distance 5.
        camera.adjustCaptureSettings(CaptureSettings(ExposureLevel.OVER_EXPOSED, WhiteBalance.RED, LensDistance.NEAR).apply { startChallenge = true })
        assertEquals(0, option(CaptureRequest.CONTROL_AE_MODE))
        assertEquals(30_000_000L, option(CaptureRequest.SENSOR_EXPOSURE_TIME))
        assertEquals(3200, option(CaptureRequest.SENSOR_SENSITIVITY))
        assertEquals(0, option(CaptureRequest.CONTROL_AWB_MODE))
        assertEquals(4f, (option(CaptureRequest.COLOR_CORRECTION_TRANSFORM) as ColorSpaceTransform).getElement(0, 0).toFloat()) // 1024/256
        assertEquals(5f, option(CaptureRequest.LENS_FOCUS_DISTANCE))
        // Sending the same levels again, with startChallenge left unset, must add nothing to the
        // published requests.
        val published = control.requestSession.published.size
        camera.adjustCaptureSettings(CaptureSettings(ExposureLevel.OVER_EXPOSED, WhiteBalance.RED, LensDistance.NEAR))
        assertEquals(published, control.requestSession.published.size)

        camera.changeCamera() // LIMITED: exposure compensation and a preset white balance
        idle()
        camera.adjustCaptureSettings(CaptureSettings(ExposureLevel.UNDER_EXPOSED, WhiteBalance.BLUE, LensDistance.FAR))
        // UNDER_EXPOSED gives compensation index -12, BLUE picks AWB mode 5
        // (CONTROL_AWB_MODE_DAYLIGHT), and FAR sets no manual focus distance on this lens.
        assertEquals(-12, control.camera.info.exposureState.compensationIndex)
        assertEquals(5, option(CaptureRequest.CONTROL_AWB_MODE))
        assertNull(option(CaptureRequest.LENS_FOCUS_DISTANCE))
    }

    @Test
    fun exposureAndWhiteBalanceLock() {
        start()
        camera.setExposureAndWhiteBalanceLock(true)
        assertTrue(camera.isExposureAndWhiteBalanceLocked)
        camera.setExposureAndWhiteBalanceLock(false)
        assertFalse(camera.isExposureAndWhiteBalanceLocked)
    }

    @Test
    fun capabilities() {
        start()
        val capabilities = camera.cameraCapabilities as CameraXCapabilities
        assertTrue(capabilities.hasFlash)
        assertTrue(capabilities.hasHighResolutionSupport)
        // Hardware level 1 is INFO_SUPPORTED_HARDWARE_LEVEL_FULL for the back lens.
        assertEquals(1, capabilities.hardwareLevel)
        assertArrayEquals(arrayOf("incandescent", "daylight", "cloudy-daylight"), capabilities.whiteBalanceModes)
        camera.changeCamera()
        idle()
        // capabilities was taken before changeCamera yet now reports the front lens, so its
        // getters follow the current camera.
        assertFalse(capabilities.hasFlash)
        assertFalse(capabilities.hasHighResolutionSupport) // the front camera gives 1920x1080 for 3840x2160
        assertFalse(capabilities.isAeAwbLockAvailable)
    }

    @Test
    fun teardown() {
        start()
        // destroy followed by idle drops the callback and the preview view, stops frames and turns
        // the torch off.
        camera.destroy()
        idle()
        assertEquals(0, CameraDevices.serveFrame())
        assertNull(camera.cameraCallback)
        assertNull(ui.previewView)
        assertFalse(camera.isFlashOn)
    }

    @Test
    fun fallback() {
        // Setting openError to 1 leads setup to one onCameraFallback and no frames.
        CameraDevices.openError = 1
        start()
        assertEquals(1, fallbacks)
        assertEquals(0, CameraDevices.serveFrame())

        CameraDevices.reset()
        // With an empty camera list, start reports a fallback again; the same manager is reused,
        // so the count reaches 2.
        CameraDevices.cameras.clear() // no camera at all
        start()
        assertEquals(2, fallbacks)
    }
}
