/*
 * Zero-arity Kotlin function that returns the ViewModelStore of the activity hosting the given
 * DigitalDocumentSelectionBottomSheet, so view models kept there are shared with that activity
 * rather than tied to the sheet.
 */
package ixrerex.dui;

import com.ixrerex.defaultui.view.bottomsheet.digitaldoc.DigitalDocumentSelectionBottomSheet;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SheetViewModelStoreProvider extends Lambda implements Function0 {
    public final DigitalDocumentSelectionBottomSheet sheet;

    public SheetViewModelStoreProvider(DigitalDocumentSelectionBottomSheet digitalDocumentSelectionBottomSheet) {
        super(0);
        this.sheet = digitalDocumentSelectionBottomSheet;
    }

    @Override
    public final Object invoke() {
        return this.sheet.requireActivity().getViewModelStore();
    }
}
