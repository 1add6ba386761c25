/*
 * Drives the e-mail PIN page in Robolectric. The test starts the service locator, loads the
 * fallback activation info, tells the shadow connectivity manager that the active network has
 * internet, and lets a local test directory answer the activation mail request. It attaches the
 * fragment to the launched activity with the bundle the e-mail page would pass and clicks the
 * resend link. It then waits on the main looper until the request arrives and the link is visible
 * again. Finally it moves the looper's clock forward to check the countdown label and whether the
 * link can be clicked.
 */
package app

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import com.prirero.android.activation.emaillogin.success.ActivationEmailSuccessFragment
import com.prirero.android.utils.ObjectMapperFactory
import core.ActivationHelper
import o.AppBehindProtection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.TestDirectory
import java.time.Duration

/**
 * The PIN page after the activation e-mail (ActivationEmailSuccessFragment with EmailPinLoginPresenter,
 * opened with the bundle the e-mail page hands it): "resend" asks the directory for the mail again and
 * the link counts down two minutes before it can be used again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EmailPinPageTest {
    @Test
    fun resendMailsAgainAndCountsDownBeforeTheLinkWorksAgain() {
        AppBehindProtection.startLocator()
        BaseActivationPresenter.activationInfo = ActivationHelper.loadFallbackActivationInfo()
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        // The shadow's active network gets the internet capability, so any connectivity check the
        // page makes before sending passes.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        val server = TestDirectory.start()
        server.store("activation/email", """{"token":"pin-9"}""")
        try {
            val page = ActivationEmailSuccessFragment().apply {
                arguments = bundleOf("user_email" to "ann@example.org", "resend_text" to "Resend", "is_account_activation" to false)
            }
            AppBehindProtection.launch().supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
            val resend = page.resendTextView
            resend.performClick()
            // Both conditions are needed: the request must have reached the server, and the link
            // must be visible again.
            TestDirectory.awaitMain { server.received("activation/email") != null && resend.visibility == View.VISIBLE }
            // The request body is parsed as a JSON map, and its email field must match the address
            // from the bundle.
            assertEquals("ann@example.org", ObjectMapperFactory.getObjectMapper().readValue(server.received("activation/email"), Map::class.java)["email"])

            // One second into the 120-second wait, 119 seconds remain, shown as 01:59 after the
            // label text. The link stays unclickable while the countdown runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals("Resend (01:59)", resend.text.toString())
            assertFalse(resend.isClickable)
            // After 119 more seconds, 120 in all, the countdown has ended, so the plain label is
            // back and the link can be clicked again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119))
            assertEquals("Resend", resend.text.toString())
            assertTrue(resend.isClickable)
        } finally {
            // The server is stopped even when an assertion fails, so the next test can start its
            // own.
            server.stop()
        }
    }
}
