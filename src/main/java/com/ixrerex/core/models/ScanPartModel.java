package com.ixrerex.core.models;

import com.ixrerex.sdk.enums.IxrerexScanStep;

import java.io.Serializable;

/** What a scan part works on; it keeps the last step the part sent. */
public abstract class ScanPartModel implements Serializable {
    private IxrerexScanStep scanStep;

    public IxrerexScanStep getScanStep() {
        return scanStep;
    }

    public void setScanStep(IxrerexScanStep scanStep) {
        this.scanStep = scanStep;
    }
}
