/*
 * Refreshes chip text when a font load ends, whether it succeeds or fails. The kind field picks
 * how target is read: kind 0 treats it as a Chip, and every other kind treats it as a
 * TextMeasureHelper whose delegateReference may yield a ChipBackgroundDrawable. For a Chip, a
 * retrieved font re-applies the current text and asks for layout and redraw, and a failure is
 * ignored. For a helper, a failure or a non-synchronous success marks the text size dirty and
 * refreshes the drawable if it can still be reached.
 */
package unnamed;

import android.graphics.Typeface;

import unnamed.Chip;

public final class ChipFontCallback extends TypefaceCallback {
    /**
     * Chooses the branch in both callbacks and must match the object passed as target, or the
     * casts throw ClassCastException: 0 needs a Chip, any other value a TextMeasureHelper.
     */
    public final int kind;
    public final Object target;

    public ChipFontCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final void unusedFailureHook(int reason) {}

    @Override // unnamed.TypefaceCallback
    public final void onFontRetrievalFailed(int reason) {
        switch (this.kind) {
            case 0:
                break;
            default:
                ((TextMeasureHelper) this.target).textSizeDirty = true;
                // A null drawable skips the refresh, but the dirty flag set just above stays set.
                ChipBackgroundDrawable drawable = (ChipBackgroundDrawable) ((TextMeasureHelper) this.target).delegateReference.get();
                if (drawable != null) {
                    drawable.onTextSizeChange();
                    drawable.invalidateSelf();
                    return;
                }
                return;
        }
    }

    @Override // unnamed.TypefaceCallback
    public final void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        CharSequence text;
        switch (this.kind) {
            case 0:
                Chip chip = (Chip) this.target;
                ChipBackgroundDrawable chipDrawable = chip.chipDrawable;
                // When the drawable draws the text itself, its chipText is used; otherwise the
                // view's own text is used.
                if (chipDrawable.drawText) {
                    text = chipDrawable.chipText;
                } else {
                    text = chip.getText();
                }
                // Setting the same text again, then calling requestLayout and invalidate, lets the
                // newly loaded typeface reach measurement and drawing.
                chip.setText(text);
                chip.requestLayout();
                chip.invalidate();
                return;
            default:
                // Only when fontResolvedSynchronously is false is the size marked dirty and the
                // drawable refreshed. When it is true nothing happens.
                if (!fontResolvedSynchronously) {
                    ((TextMeasureHelper) this.target).textSizeDirty = true;
                    ChipBackgroundDrawable drawable = (ChipBackgroundDrawable) ((TextMeasureHelper) this.target).delegateReference.get();
                    if (drawable != null) {
                        drawable.onTextSizeChange();
                        drawable.invalidateSelf();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
