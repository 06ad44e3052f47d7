package ixrerex.dui

import android.content.Context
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
