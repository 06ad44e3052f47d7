package ixrerex.dui

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import com.google.android.material.R

/** View helpers of the default UI. */
object ViewUtils {
    /** A tablet-sized screen. */
    @JvmStatic
    fun isLargeScreen(context: Context) = context.resources.configuration.smallestScreenWidthDp >= 600

    /** The style of a screen's body text. */
    @JvmStatic
    fun applyTextStyle(textView: AppCompatTextView) =
        TextViewCompat.setTextAppearance(textView, R.style.TextAppearance_MaterialComponents_Body1)
}

/** The style of a screen's title. */
fun applyTitleStyle(textView: AppCompatTextView) =
    TextViewCompat.setTextAppearance(textView, R.style.TextAppearance_MaterialComponents_Headline6)

/** Shows each `_text_` of the text in bold, without its underscores. */
fun AppCompatTextView.emboldenUnderscoreText() {
    val bold = SpannableStringBuilder()
    text.toString().split('_').forEachIndexed { index, part ->
        if (index % 2 == 1) bold.append(part, StyleSpan(Typeface.BOLD), 0) else bold.append(part)
    }
    text = bold
}
