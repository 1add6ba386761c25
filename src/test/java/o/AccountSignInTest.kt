/*
 * Each test starts the locator, a local directory server that already holds the login page's
 * configuration, and an online network. The page's View is a dynamic proxy that records every
 * call's name and arguments, so the tests read what the presenter did from that list. The sign-up
 * test calls the account model step by step, waiting on each LiveData for its first non-Loading
 * result. It then runs signInAction on the lifecycle scope and checks the stored account row. The
 * other tests drive the presenter from its button click, or call the invitation fetch with a token
 * the server never issued.
 */
package o

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import app.Injection
import com.prirero.android.activation.account.DsAccountLoginSignUpResponse
import com.prirero.android.activation.account.DsInvitationTokenResponse
import com.prirero.android.activation.account.DsPrireRoAccountExistsResponse
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.fetchEmailInvitations
import com.prirero.android.models.result.NetworkResult
import core.ActivationHelper
import core.ActivationPagePresenter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.LocalServer
import server.TestDirectory
import java.lang.reflect.Proxy
import java.util.Collections

/**
 * An account sign-up and sign-in against the directory on this machine, through the account model
 * (DataModels.accountDataModel(), AccountNetworkDataSource) that AccountSignUpPresenter and
 * AccountLoginPresenter use: the account signed up is known to the directory, its sign-in answers a token
 * the directory keeps, and that token opens the account's invitations and is stored with the account.
 * A wrong password shows the login page's wrong-password error. (The login page's answer observer,
 * LoginResultCallbackFactory, runs an integrity check before it goes on with the token, README: the
 * test goes on behind it with what it runs next, signInAction.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountSignInTest {
    private lateinit var server: LocalServer
    /**
     * Synchronized, so the proxy's appends and the test's reads inside awaitMain do not race if
     * they come from different threads.
     */
    private val calls: MutableList<Pair<String, List<Any?>>> = Collections.synchronizedList(mutableListOf())
    /**
     * Held at RESUMED, so LiveData observers bound to it are active at once and lifecycleScope
     * launches run.
     */
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    @Before
    fun startApp() {
        AppBehindProtection.startLocator()
        server = TestDirectory.start()
        // The brand's login configuration from the directory, as the activation page loads it.
        server.store("login_conf", """{"pages":[{"type":"account_login","accountLoginWrongPassword":"Wrong password"}],"i18n":{}}""")
        // Runs after login_conf is stored, so the activation info carries the "Wrong password"
        // text the wrong-password test expects.
        ActivationPagePresenter.activationInfo = ActivationHelper.loadActivationInfo()
        // The device is online (the login page checks before it calls).
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        // Gives the active network the internet capability, so the page's online check passes.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Observes until the first value that is not Loading; a Success or an Error both end the wait
     * and are returned as they are.
     */
    private fun <T> await(data: LiveData<out NetworkResult<T>>): NetworkResult<T> {
        var result: NetworkResult<T>? = null
        data.observe(owner) { if (it !is NetworkResult.Loading) result = it }
        TestDirectory.awaitMain { result != null }
        return result!!
    }

    /**
     * The proxy answers only the password getter and getLifecycleOwner and returns null from every
     * other view method. args.orEmpty() turns a no-argument call's null array into an empty list.
     */
    private fun loginPage(password: String): AccountLoginContract.View =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AccountLoginContract.View::class.java)) { _, method, args ->
            calls.add(method.name to args.orEmpty().toList())
            when (method.name) {
                "getPasswordInputValue" -> password
                "getLifecycleOwner" -> owner
                else -> null
            }
        } as AccountLoginContract.View

    @Test
    fun aSignedUpAccountSignsInAndItsTokenIsStoredWithIt() {
        val accounts = DataModels.accountDataModel()
        val signedUp = await(accounts.signUp("ann@example.org", "spring-summit", "sampleclient", "sampleclient"))
        // The sign-up must answer Success with ok = true before the existence check and the
        // sign-in can be expected to succeed.
        assertEquals(DsAccountLoginSignUpResponse(ok = true), (signedUp as NetworkResult.Success).data)
        val exists = await(accounts.checkExists("ann@example.org", "sampleclient", "sampleclient"))
        assertEquals(DsPrireRoAccountExistsResponse(exists = true), (exists as NetworkResult.Success).data)

        // The login page's call (AccountLoginPresenter.onButtonClick).
        val signedIn = await(accounts.signIn("ann@example.org", "spring-summit", "sampleclient", "sampleclient"))
        // The cast holds only when the sign-in's success data is a DsInvitationTokenResponse; any
        // other payload fails the test here.
        val token = ((signedIn as NetworkResult.Success).data as DsInvitationTokenResponse).token

        // What the answer's observer runs with the token once its check has passed.
        val presenter = AccountLoginPresenter("", "ann@example.org", loginPage("spring-summit"))
        // signInAction returns the suspend block the observer would run. Launching it on the
        // owner's scope runs it on the main looper that awaitMain drives.
        owner.lifecycleScope.launch(block = signInAction(token, presenter))
        TestDirectory.awaitMain { calls.any { it.first == "showEventListFragment" } }
        // showEventListFragment's only argument is the signed-in account's identifier.
        assertEquals(listOf("ann@example.org"), calls.first { it.first == "showEventListFragment" }.second)
        // first() takes the accounts Flow's first emission, and single() requires exactly one row,
        // which holds because startLocator cleared every table.
        val stored = runBlocking { Injection.getDatabase().appDao().accounts().first() }.single()
        assertEquals("ann@example.org", stored.identifier)
        assertEquals(DBAccount.Type.AccountLogin, stored.type)
        assertEquals(token, stored.token)
    }

    @Test
    fun aWrongPasswordShowsTheWrongPasswordError() {
        // The account goes straight into the server, so this test needs no sign-up.
        server.addAccount("ann@example.org", "spring-summit")
        val presenter = AccountLoginPresenter("", "ann@example.org", loginPage("autumn"))
        // onButtonClick reads the password through the proxy, which answers "autumn" instead of
        // the stored "spring-summit".
        presenter.onButtonClick()
        TestDirectory.awaitMain { calls.any { it.first == "showErrorOnPasswordInputField" } }
        assertEquals(listOf("Wrong password"), calls.first { it.first == "showErrorOnPasswordInputField" }.second)
        // The refused sign-in must leave the server with no token for the account.
        assertTrue("no token handed out", server.tokensOf("ann@example.org").isEmpty())
    }

    @Test
    fun aTokenTheDirectoryDoesNotKnowOpensNoInvitations() {
        val answer = runBlocking { Injection.getEventApiClient().fetchEmailInvitations("not-a-token") }
        // The server refuses the unknown token with HTTP 401, which comes back as
        // NetworkResult.Error.
        assertEquals(401, (answer as NetworkResult.Error).httpCode)
    }
}
