/*
 * Zero-arity Kotlin function that returns, on each invoke, the default view-model factory of the
 * activity hosting the given DigitalDocumentSelectionBottomSheet, so models are created by that
 * activity's factory.
 */
package ixrerex.dui;

import com.ixrerex.defaultui.view.bottomsheet.digitaldoc.DigitalDocumentSelectionBottomSheet;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SheetViewModelFactoryProvider extends Lambda implements Function0 {
    public final DigitalDocumentSelectionBottomSheet sheet;

    public SheetViewModelFactoryProvider(DigitalDocumentSelectionBottomSheet digitalDocumentSelectionBottomSheet) {
        super(0);
        this.sheet = digitalDocumentSelectionBottomSheet;
    }

    @Override
    public final Object invoke() {
        return this.sheet.requireActivity().getDefaultViewModelProviderFactory();
    }
}
