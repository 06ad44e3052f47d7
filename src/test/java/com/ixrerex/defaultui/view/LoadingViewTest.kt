/*
 * Checks that LoadingView's PROGRESS state cycles its progressive messages on the main looper's
 * clock, and that an ERROR state hides them and shows an action button. The view sits on a bare
 * ComponentActivity under the SDK theme. Robolectric's main looper is advanced by exact durations
 * so each message change can be pinned to the millisecond.
 */
package com.ixrerex.defaultui.view

import android.view.ContextThemeWrapper
import android.view.View
import androidx.activity.ComponentActivity
import com.google.android.material.button.MaterialButton
import com.mocatec.pisto.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LoadingViewTest {

    @Test
    fun progressCyclesItsMessagesUntilAnErrorReplacesIt() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The view is built in a context wrapped with the SDK theme rather than the activity's own
        // theme.
        val view = LoadingView(ContextThemeWrapper(activity, R.style.Theme_Ixrerex))
        activity.setContentView(view)
        val messages = view.findViewById<ProgressiveMessageView>(R.id.loading_messages)
        val shown = { messages.text.toString() }

        view.update(
            LoadingView.State(
                LoadingView.ViewState.PROGRESS,
                "Title",
                progressMessages = listOf(
                    ProgressiveMessageView.ProgressiveMessage("one", 2000),
                    ProgressiveMessageView.ProgressiveMessage("two", 3000),
                    ProgressiveMessageView.ProgressiveMessage("three", 1000),
                )
            )
        )
        // The first message appears once pending tasks run, before any time passes.
        ShadowLooper.idleMainLooper()
        assertEquals("one", shown())
        // Each message's number is how long it stays, in ms. "one" lasts 2000, so it still shows
        // at 1999 and "two" appears at 2000. "two" lasts 3000, so "three" shows at 5000.
        ShadowLooper.idleMainLooper(1999, TimeUnit.MILLISECONDS)
        assertEquals("one", shown())
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS)
        assertEquals("two", shown())
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS)
        assertEquals("three", shown())
        // The last one stays.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        assertEquals("three", shown())

        var clicked = false
        // An ERROR update replaces the progress state: messages and spinner are hidden, and the
        // action button shows with the given text and listener.
        view.update(
            LoadingView.State(
                LoadingView.ViewState.ERROR,
                "Error",
                message = "Details",
                actionText = R.string.ixrerex_di_retry_unknown,
                actionClickListener = View.OnClickListener { clicked = true }
            )
        )
        val action = view.findViewById<MaterialButton>(R.id.loading_action)
        assertFalse(messages.isShown)
        assertFalse(view.findViewById<View>(R.id.loading_progress).isShown)
        assertTrue(action.isShown)
        // performClick returns true only when a listener ran, and clicked shows it was the
        // listener passed in the State.
        assertTrue(action.performClick() && clicked)
    }
}
