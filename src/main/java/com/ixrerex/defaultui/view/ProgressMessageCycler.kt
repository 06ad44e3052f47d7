package com.ixrerex.defaultui.view

import java.util.concurrent.CancellationException
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay

/**
 * Cycles through a list of progress messages with specified delays,
 * updating a [ProgressiveMessageView] at the appropriate intervals.
 * The last message, or one without a duration, stays until the coroutine is cancelled;
 * the cancellation is swallowed.
 */
suspend fun cycleProgressMessages(messages: List<ProgressiveMessageView.ProgressiveMessage>, progressMessageView: ProgressiveMessageView) {
    try {
        // Example: durations 2000, 3000, 5000 show the first for 2 s and the second for 3 s. The
        // last stays until cancelled. An empty list returns at once.
        messages.forEachIndexed { index, message ->
            progressMessageView.updateText(message.text)
            
            if (index != messages.size - 1 && message.durationMillis != 0L) {
                delay(message.durationMillis)
            } else {
                awaitCancellation()
            }
        }
    } catch (exception: CancellationException) {
        // cancellation ends the cycling
    }
}
