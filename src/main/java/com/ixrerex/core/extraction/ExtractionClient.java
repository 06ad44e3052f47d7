package com.ixrerex.core.extraction;

import android.content.Context;
import android.graphics.Rect;

import com.ixrerex.commons.camera.CameraSettings;
import com.ixrerex.commons.camera.Frame;
import com.ixrerex.core.scope.ScopeProviderInterface;

import kotlin.jvm.functions.Function1;

/** Extracts a part's data from camera frames. Java, since callers use both property and setter forms. */
public abstract class ExtractionClient {
    private final Context context;
    private final ScopeProviderInterface scopeProvider;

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

    private boolean result;
    private CameraSettings cameraSettings = new CameraSettings();
    private Function1<Object, ?> resultListener;

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public CameraSettings getCameraSettings() {
        return cameraSettings;
    }

    /** Where published results go. */
    public void setResultListener(Function1<Object, ?> resultListener) {
        this.resultListener = resultListener;
    }

    public void publishResult(Object data) {
        if (resultListener != null) resultListener.invoke(data);
    }

    public void init() {
    }

    public void process(Frame frame, CameraSettings cameraSettings, Rect extractionArea) {
    }
}
