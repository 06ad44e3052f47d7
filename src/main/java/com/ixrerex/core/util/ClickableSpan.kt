package com.ixrerex.core.util

import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.view.View

/** A link in a text: it opens [url], drawn in [color]. */
class ClickableSpan(private val url: String, private val color: Int) : android.text.style.ClickableSpan() {
    override fun onClick(widget: View) = widget.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    override fun updateDrawState(paint: TextPaint) {
        super.updateDrawState(paint)
        paint.color = color
    }
}
