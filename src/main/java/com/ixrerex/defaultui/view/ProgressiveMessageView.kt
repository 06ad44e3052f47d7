package com.ixrerex.defaultui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.mocatec.pisto.R

/** The changing line under a progress title; [cycleProgressMessages] feeds it. */
class ProgressiveMessageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun updateText(text: String) {
        this.text = text
    }

    /** A message and how long it shows; 0 keeps it. */
    class ProgressiveMessage(val text: String, val durationMillis: Long)

    companion object {
        fun getDefaultMessages(context: Context): List<ProgressiveMessage> = listOf(
            ProgressiveMessage(context.getString(R.string.ixrerex_loaders_working_on_it), 2000),
            ProgressiveMessage(context.getString(R.string.ixrerex_loaders_almost_done), 0),
        )
    }
}
