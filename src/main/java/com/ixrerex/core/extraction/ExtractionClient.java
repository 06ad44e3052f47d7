/*
 * Base class for clients that pull a scan part's data out of camera frames and report it to one
 * listener. A caller configures it with the session's DataManager and a model, sets a listener,
 * then feeds preview frames through process while shouldFeed returns true, and hands still
 * captures to capture. Subclasses report through publishUpdate and publishResult. Each process
 * call stores that frame's camera settings and area, so the getters return the values of the last
 * frame. The configured and result flags are plain state that subclasses and callers set.
 */
package com.ixrerex.core.extraction;

import android.content.Context;
import android.graphics.Rect;

import com.ixrerex.commons.camera.CameraSettings;
import com.ixrerex.commons.camera.Frame;
import com.ixrerex.core.model.StaticModel;
import com.ixrerex.core.models.PhysicalIdScanPartModel;
import com.ixrerex.core.persistence.DataManager;
import com.ixrerex.core.scope.ScopeProviderInterface;

/** Extracts a part's data from camera frames. Java, since callers use both property and setter forms. */
public abstract class ExtractionClient {
    /** Who hears what the client extracts. */
    public interface Listener {
        /**
         * Called once for each publishUpdate made while a listener is set.
         */
        void onUpdate(ExtractionUpdateInterface update);

        void onResult(Object data);
    }

    private final Context context;
    private final ScopeProviderInterface scopeProvider;
    /**
     * Null until configure is called.
     */
    private DataManager dataManager;
    /**
     * Null until configure receives a PhysicalIdScanPartModel or setConfiguredPart is called.
     */
    private String configuredPart;
    private boolean configured;
    private boolean subExtraction;
    private boolean centerCropExtractionArea;
    private boolean result;
    /**
     * Starts as a default instance so the getter does not return null before the first process
     * call.
     */
    private CameraSettings cameraSettings = new CameraSettings();
    private Rect extractionArea = new Rect();
    private Listener listener;

    public ExtractionClient(Context context, ScopeProviderInterface scopeProvider) {
        this.context = context;
        this.scopeProvider = scopeProvider;
    }

    public Context getContext() {
        return context;
    }

    public ScopeProviderInterface getScopeProvider() {
        return scopeProvider;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Takes the session's data and the part to extract; the part's name is its configured part. */
    public void configure(DataManager dataManager, StaticModel configurationModel) {
        this.dataManager = dataManager;
        this.configured = true;
        // Any other model type leaves the configured part as it was.
        if (configurationModel instanceof PhysicalIdScanPartModel) configuredPart = ((PhysicalIdScanPartModel) configurationModel).getSide();
    }

    public void setConfiguredPart(String part) {
        configuredPart = part;
    }

    public String getConfiguredPart() {
        return configuredPart;
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public boolean isConfigured() {
        return configured;
    }

    public void setConfigured(boolean configured) {
        this.configured = configured;
    }

    public boolean isSubExtraction() {
        return subExtraction;
    }

    public void setSubExtraction(boolean subExtraction) {
        this.subExtraction = subExtraction;
    }

    public void setCenterCropExtractionArea(boolean centerCrop) {
        centerCropExtractionArea = centerCrop;
    }

    public boolean getCenterCropExtractionArea() {
        return centerCropExtractionArea;
    }

    public Rect getExtractionArea() {
        return extractionArea;
    }

    public CameraSettings getCameraSettings() {
        return cameraSettings;
    }

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void init() {
    }

    public void destroy() {
    }

    /** Whether it takes the next frame. */
    public boolean shouldFeed() {
        // The base takes every frame; subclasses override this to pause feeding.
        return true;
    }

    /** One preview frame, and the area of it to look at. */
    public void process(Frame frame, CameraSettings cameraSettings, Rect extractionArea) {
        // Subclasses call this first so the getters reflect the frame being processed.
        this.cameraSettings = cameraSettings;
        this.extractionArea = extractionArea;
    }

    /** The still capture the client asked for, or null where it failed. */
    public void capture(Frame frame) {
    }

    public void publishUpdate(ExtractionUpdateInterface update) {
        // With no listener set, the update is dropped and nothing is queued.
        if (listener != null) listener.onUpdate(update);
    }

    public void publishResult(Object data) {
        if (listener != null) listener.onResult(data);
    }
}
