/*
 * Shows progress or an error over the screen. init inflates the layout into this view and keeps
 * its children. Each call to update makes the view visible, sets which children show for the
 * state, and restarts the cycling of progress messages. That cycling is a coroutine in the view
 * tree's lifecycle scope, and each update cancels the one before it.
 */
package com.ixrerex.defaultui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.mocatec.pisto.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The overlay that shows progress, with cycling messages, or an error with an action. */
class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    enum class ViewState { PROGRESS, ERROR }

    class State(
        val state: ViewState,
        val title: String?,
        val message: String? = null,
        @StringRes val actionText: Int? = null,
        val actionClickListener: View.OnClickListener? = null,
        val progressMessages: List<ProgressiveMessageView.ProgressiveMessage>? = null,
    )

    private val progress: View
    private val title: AppCompatTextView
    private val messages: ProgressiveMessageView
    private val message: AppCompatTextView
    private val action: MaterialButton
    private var cycling: Job? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.ixrerex_loading_view, this, true)
        progress = findViewById(R.id.loading_progress)
        title = findViewById(R.id.loading_title)
        messages = findViewById(R.id.loading_messages)
        message = findViewById(R.id.loading_message)
        action = findViewById(R.id.loading_action)
    }

    fun update(state: State) {
        isVisible = true
        val inProgress = state.state == ViewState.PROGRESS
        progress.isVisible = inProgress
        title.text = state.title
        messages.isVisible = inProgress
        // The message and the action show only in the error state, each only when it is given.
        message.isVisible = !inProgress && state.message != null
        message.text = state.message
        action.isVisible = !inProgress && state.actionText != null
        state.actionText?.let { action.setText(it) }
        // Set even when null, so a listener left by an earlier state is removed.
        action.setOnClickListener(state.actionClickListener)

        // Cancelled and cleared first, so messages from an earlier state never run under the new
        // one.
        cycling?.cancel()
        messages.updateText("")
        // Error states, and progress with no messages, stop here with the line left blank.
        val progressMessages = state.progressMessages.takeIf { inProgress } ?: return
        // Where the view has no lifecycle owner in its tree, no messages cycle and cycling stays
        // null.
        cycling = findViewTreeLifecycleOwner()?.lifecycleScope?.launch { cycleProgressMessages(progressMessages, messages) }
    }
}
