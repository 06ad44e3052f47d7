package unnamed;

import com.ixrerex.defaultui.view.DigitalIdentitySelectionFragment;
import com.ixrerex.sdk.enums.IxrerexScanStep;

import kotlin.jvm.functions.Function1;

/**
 * kind picks the handler. With 0, the argument goes to showError as a String. Any other kind casts
 * it to IxrerexScanStep for onScanStepChanged, and a wrong type throws ClassCastException.
 */
public final class DocumentUploadAction implements Function1 {
    public final int kind;
    public final DigitalIdentitySelectionFragment fragment;

    public DocumentUploadAction(DigitalIdentitySelectionFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return DigitalIdentitySelectionFragment.showError(this.fragment, (String) obj);
            default:
                return DigitalIdentitySelectionFragment.onScanStepChanged(this.fragment, (IxrerexScanStep) obj);
        }
    }
}
