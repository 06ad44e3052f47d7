/*
 * Zero-arity Kotlin function that returns, on each invoke, the default view-model creation extras
 * of the activity hosting the given DigitalDocumentSelectionBottomSheet, not the sheet's own.
 */
package ixrerex.dui;

import com.ixrerex.defaultui.view.bottomsheet.digitaldoc.DigitalDocumentSelectionBottomSheet;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SheetCreationExtrasProvider extends Lambda implements Function0 {
    public final DigitalDocumentSelectionBottomSheet sheet;

    public SheetCreationExtrasProvider(DigitalDocumentSelectionBottomSheet digitalDocumentSelectionBottomSheet) {
        super(0);
        this.sheet = digitalDocumentSelectionBottomSheet;
    }

    @Override
    public final Object invoke() {
        return this.sheet.requireActivity().getDefaultViewModelCreationExtras();
    }
}
