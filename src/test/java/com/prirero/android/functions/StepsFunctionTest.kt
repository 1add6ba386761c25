/*
 * Tests steps against a LocalServer. Setup opens an event whose nodeUrl is the server, launches
 * the activity, grants activity recognition, and stores a Google sign-in that has every scope
 * Fit's options imply. A run reads the steps and posts the result to the node under the event's
 * appscript path with the callback name. The tests wait for that request and compare its params
 * with the step counts removed. signIn clears play-services' cached account after writing storage,
 * so the next read sees the new state and not the account read earlier.
 */
package com.prirero.android.functions

import android.accounts.Account
import android.os.Looper
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.Storage
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.utils.ObjectMapperFactory
import o.AppBehindProtection
import o.PrireRoUri
import o.StepManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import server.LocalServer
import server.TestDirectory

/**
 * Step counting (the app function "steps": StepsFunction with StepManager on Google Fit, whose stand-in
 * holds no data): the steps of a time range are read for the signed-in Google account and handed to
 * the callback script on the node; a list of ranges is read at once and reported in one call to the
 * first range's callback, ranges without both ends left out; with no Google account signed in, the
 * function asks for the sign-in with Fit's access and reports nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StepsFunctionTest {
    private lateinit var server: LocalServer
    private lateinit var screen: Fragment

    @Before
    fun startApp() {
        AppBehindProtection.startLocator()
        server = TestDirectory.start()
        // eid "e1" is the part of the event that appears in the callback's path,
        // api/v1/eid/e1/appscript/...
        AppBehindProtection.openEvent(PrireRoEvent().apply { eid = "e1"; pid = "p1"; appEIDPID = "e1p1"; nodeUrl = server.url })
        screen = AppBehindProtection.launch().supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
        // The user has allowed activity recognition and signed in with Google, granting Fit's access (a
        // device's screens).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACTIVITY_RECOGNITION")
        // fromAccountAndScopes takes one scope and then varargs, so the first implied scope is
        // passed on its own and the rest are spread; impliedScopes!! throws if the options imply
        // none.
        val scopes = StepManager.buildFitnessOptions().impliedScopes!!
        signIn(GoogleSignInAccount.fromAccountAndScopes(Account("ann@example.org", "com.google"), scopes[0], *scopes.drop(1).toTypedArray()))
    }

    @After
    fun stopServer() = server.stop()

    /** Stores the device's Google sign-in ([account], or none), read afresh as after a restart. */
    private fun signIn(account: GoogleSignInAccount?) {
        val storage = Storage.getInstance(RuntimeEnvironment.getApplication())
        // null clears the stored sign-in completely, so no account can be read back.
        if (account == null) storage.clear() else storage.saveDefaultGoogleSignInAccount(account, GoogleSignInOptions.DEFAULT_SIGN_IN)
        // play-services-auth keeps the signed-in account in memory once read (internal.zbn).
        ReflectionHelpers.setStaticField(Class.forName("com.google.android.gms.auth.api.signin.internal.zbn"), "zbd", null)
    }

    /**
     * Executes the target, waits until the server has received a request on the callback path, and
     * parses that request's JSON body into a map.
     */
    private fun runAndAwaitCallback(target: String): Map<*, *> {
        PrireRoUri.parse(target).toPrireRoFunction().execute(screen)
        TestDirectory.awaitMain { server.received("api/v1/eid/e1/appscript/steps/report") != null }
        return ObjectMapperFactory.getObjectMapper().readValue(server.received("api/v1/eid/e1/appscript/steps/report"), Map::class.java)
    }

    @Test
    fun theStepsOfARangeGoToTheCallbackScript() {
        // The range values must come back in params unchanged and as numbers.
        val sent = runAndAwaitCallback("""prirero://steps?{"from":1700000000,"to":1700003600,"callback":"steps/report"}""")
        // The count is the fitness stand-in's (it records nothing): only the range and the callback are the app's.
        assertEquals(mapOf("from" to 1700000000, "to" to 1700003600), (sent["params"] as Map<*, *>).filterKeys { it != "steps" })
    }

    @Test
    fun withNoAccountItAsksForTheSignInAndReportsNothing() {
        signIn(null)
        PrireRoUri.parse("""prirero://steps?{"from":1700000000,"to":1700003600,"callback":"steps/report"}""").toPrireRoFunction().execute(screen)
        // Instead of reading steps, the function starts the sign-in for a result; the asserted
        // request code is the one it uses for that.
        assertEquals(1003, shadowOf(screen.requireActivity()).nextStartedActivityForResult.requestCode)
        // Idling first lets any posted work run, so the missing report is checked after the
        // function could have sent it.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(server.received("api/v1/eid/e1/appscript/steps/report"))
    }

    @Test
    fun aListOfRangesIsReportedAtOnceToItsFirstCallbackWithoutIncompleteRanges() {
        // The second range has no "to" and is dropped; only the first range has a callback, and
        // that callback carries a list of the two remaining ranges in their order.
        val sent = runAndAwaitCallback("""prirero://steps?{"list":[{"from":1700000000,"to":1700003600,"callback":"steps/report"},
            {"from":1700003600},{"from":1700003600,"to":1700007200}]}""")
        assertEquals(listOf(mapOf("from" to 1700000000, "to" to 1700003600), mapOf("from" to 1700003600, "to" to 1700007200)),
            (sent["params"] as List<*>).map { (it as Map<*, *>).filterKeys { key -> key != "steps" } })
    }
}
