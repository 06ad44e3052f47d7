/*
 * Checks the text ErrorMessages.getErrorMessage gives for six codes, read through a MobileContext
 * built on Robolectric's application. The expected list pairs with the codes by position, so 0 and
 * 500 share the generic text, while 2, 501, 502 and 503 each get their own.
 */
package ixrerex.digitalidentity

import org.robolectric.RuntimeEnvironment
import com.ixrerex.core.MobileContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ErrorMessagesTest {

    @Test
    fun eachRetryCodeHasItsText() {
        val context = MobileContext(RuntimeEnvironment.getApplication())
        val texts = listOf(2, 501, 502, 503, 0, 500).map { ErrorMessages.getErrorMessage(it, context) }
        assertEquals(
            listOf(
                "The verification was cancelled.",
                "Your session has expired. Please try again.",
                "The verification with your provider failed. Please try again.",
                "The service is not available right now. Please try again.",
                "Something went wrong. Please try again.",
                "Something went wrong. Please try again.",
            ),
            texts,
        )
    }
}
