package unnamed;

import android.graphics.Typeface;

import unnamed.Chip;

/**
 * For kind 0 the target is a Chip. For any other kind it is a TextMeasureHelper.
 */
public final class ChipFontCallback extends TypefaceCallback {
    public final int kind;
    public final Object target;

    public ChipFontCallback(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    private final void unusedFailureHook(int reason) {}

    @Override // unnamed.TypefaceCallback
    public final void onFontRetrievalFailed(int i) {
        switch (this.kind) {
            case 0:
                // Chips ignore a failed font load and keep their current typeface.
                break;
            default:
                ((TextMeasureHelper) this.target).textSizeDirty = true;
                // The drawable is held weakly and may be gone. textSizeDirty is still set so the
                // next measure recomputes.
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
    public final void onFontRetrieved(Typeface typeface, boolean z) {
        CharSequence str;
        switch (this.kind) {
            case 0:
                Chip chip = (Chip) this.target;
                ChipBackgroundDrawable chipDrawable = chip.chipDrawable;
                // The text is reapplied so it is measured with the new typeface. The drawable's
                // own text is used when it draws it, otherwise the view's text.
                if (chipDrawable.drawText) {
                    str = chipDrawable.chipText;
                } else {
                    str = chip.getText();
                }
                chip.setText(str);
                // The width may change with the font, so layout is requested and not only a
                // redraw.
                chip.requestLayout();
                chip.invalidate();
                return;
            default:
                // Only when z is false is the size marked dirty and the drawable refreshed. When z
                // is true nothing happens.
                if (!z) {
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
