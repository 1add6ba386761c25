/*
 * Checks that a DebouncedClickListener with a 500 ms interval counts one click, drops a second
 * click at the same clock time, and counts a click made 600 ms later.
 */
package common

import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DebouncedClickListenerTest {

    @Test
    fun dropsClicksInsideTheIntervalAndTakesTheNextOneAfterIt() {
        var clicks = 0
        val view = View(ApplicationProvider.getApplicationContext())
        view.setOnClickListener(DebouncedClickListener(500) { clicks++ })

        // The clock is advanced by a second first, so the first click already comes more than 500
        // ms after the start.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        view.performClick()
        view.performClick()
        assertEquals(1, clicks)

        ShadowSystemClock.advanceBy(Duration.ofMillis(600))
        view.performClick()
        assertEquals(2, clicks)
    }
}
