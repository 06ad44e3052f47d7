/*
 * Serves two kinds of target through one listener: kind 0 treats target as a SpinnerHolder and
 * un-hides the list selection of its popup, and any other kind forwards the position to
 * SearchViews.onItemSelected. Clearing a selection does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SearchViews;

public final class OnItemSelectedAdapter implements AdapterView.OnItemSelectedListener {
    public final Object target;
    public final int kind;

    private void ignoreSelection(AdapterView parent) {

    }

    private void ignoreDeselection(AdapterView parent) {

    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // target must match kind, or the cast throws ClassCastException.
        switch (kind) {
            case 0:
               // With no item there is nothing to show.
               if (position != AdapterView.INVALID_POSITION) {
               PopupController controller = ((SpinnerHolder)target).popup;
               // The holder may have no popup yet, in which case nothing changes.
               if (controller != null)
                   controller.setListSelectionHidden(false);
               }
               break;
            default:
               SearchViews.onItemSelected((SearchView) target, position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {

    }

    public OnItemSelectedAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
