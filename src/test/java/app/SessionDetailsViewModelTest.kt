/*
 * Checks that SessionDetailsViewModel, made by its Factory from a bundle holding a SessionDetails,
 * publishes a state that mirrors the session plus an online flag. The connectivity monitor is
 * created before the activity launches, so its callbacks are registered on the shadowed
 * ConnectivityManager. The test then replays lost, available and lost to every registered
 * callback. After each one it waits until fillWidthState equals the expected state.
 */
package app

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.prirero.android.models.agenda.RegularAgendaRowInfo
import com.prirero.android.offline.sessiondetails.SessionDetails
import com.prirero.android.utils.ObjectMapperFactory
import o.AppBehindProtection
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.TestDirectory

/**
 * The first commit's session details model (app.SessionDetailsViewModel, made by its Factory from the
 * screen's arguments): its state is the session the arguments name (time as hours, subtitle as location,
 * thumbnails as speakers, tags with missing colours empty) and follows the connection. Its `title()`
 * runs protection code (README).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SessionDetailsViewModelTest {
    @Test
    fun theStateIsTheArgumentsSessionAndFollowsTheConnection() {
        AppBehindProtection.startLocator()
        // Created before launch so the model follows this monitor's network callbacks.
        val connectivity = AppBehindProtection.newConnectivityMonitor()
        val activity = AppBehindProtection.launch()
        // The tag has a label and a font colour but no background colour; the state is expected to
        // carry that missing colour as an empty string.
        val tag = ObjectMapperFactory.getObjectMapper().readValue("""{"label":"AI","font_color":"#ffffff"}""", RegularAgendaRowInfo.Tag::class.java)
        val session = SessionDetails("s1", "Keynote", "Mon 1 June", "09:00 - 10:00", "Hall A", true, "Opening talk",
            listOf("https://cdn.example.org/ann.png"), listOf(tag))
        // The bundle key must match the one the Factory reads. The provider scopes the model to
        // the activity.
        val model = ViewModelProvider(activity, SessionDetailsViewModel.Factory(activity, bundleOf("ARGS_SESSION_DETAILS" to session)))
            .get(SessionDetailsViewModel::class.java)
        // Every field but the last is copied from the session unchanged, so online is the only
        // part that differs between steps.
        fun expected(online: Boolean) = SessionDetailsViewModel.SessionDetailsState("s1", "Keynote", "Mon 1 June", "09:00 - 10:00",
            "Hall A", true, "Opening talk", listOf("https://cdn.example.org/ann.png"),
            listOf(SessionDetailsViewModel.Tag("AI", "#ffffff", "")), online)

        // The shadow's active network; the test fails here if none is present.
        val network = connectivity.activeNetwork!!
        // Calls each registered callback directly, as the system would when the network is lost.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
        // Waits rather than asserting at once, because the model may publish the change later.
        TestDirectory.awaitMain { model.fillWidthState.value == expected(false) }
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network) }
        TestDirectory.awaitMain { model.fillWidthState.value == expected(true) }
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
        // Going offline a second time shows the state follows every change, not just the first
        // one.
        TestDirectory.awaitMain { model.fillWidthState.value == expected(false) }
    }
}
