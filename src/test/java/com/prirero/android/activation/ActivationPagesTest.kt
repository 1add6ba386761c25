/*
 * Robolectric tests of the activation pages PrireRoActivity shows. Each page is reached through a
 * nav_graph action after login_conf is stored on the local server and the activation info is
 * reloaded. startApp starts the locator and the server, reports an online network and launches the
 * activity. open then navigates, idles the main looper and returns the shown
 * ActivationPageFragment. Tests type and click through Fragment extensions, wait for a destination
 * with awaitPage and read the new back stack entry's arguments through args. The sign-up presenter
 * is tested without its page, against a Proxy screen that records every call in calls and answers
 * the password getters.
 */
package com.prirero.android.activation

import android.app.AlertDialog
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.honda.travelhq.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.activation.data.DsEmailActivationResponse
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.ActivationInfo
import com.prirero.android.utils.ObjectMapperFactory
import app.AccountSignUpContract
import app.AccountSignUpPresenter
import app.BaseActivationPresenter
import core.ActivationHelper
import core.BrandSettings
import o.AppBehindProtection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.LocalServer
import server.TestDirectory
import java.lang.reflect.Proxy
import java.util.Collections

/**
 * The activation pages as PrireRoActivity shows them (nav_graph's `to_fragment_*` actions), each over the
 * first commit's presenter: the method list opens a page; the account login landing routes a known
 * e-mail to its password page (a typed password turns its button on) and an unknown one to sign-up (whose binding's getRoot runs an integrity
 * check: AccountSignUpPresenter is tried behind it, its new account opening the e-mail success page); the
 * event login syncs its code with the e-mail as pax value, or offers to reopen an installed event; the
 * e-mail form hands its values on; the universal login keeps the typed brand. (The reset-password
 * page ends in the same binding's check, the SSO
 * page's start and WelcomePresenter in protection code too, README.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ActivationPagesTest {
    /**
     * Created in startApp for each test and stopped in stopServer.
     */
    private lateinit var server: LocalServer
    /**
     * One activity per test, and every page in the test is navigated within it.
     */
    private lateinit var activity: PrireRoActivity

    @Before
    fun startApp() {
        AppBehindProtection.startLocatorBehindChecks()
        server = TestDirectory.start()
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        activity = AppBehindProtection.launch()
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Stores the pages with an English text for sign_in. Reloading afterwards makes
     * BaseActivationPresenter.activationInfo hold them.
     */
    private fun pages(json: String) {
        server.store("login_conf", """{"pages":$json,"i18n":{"sign_in":{"en":"Sign in"}}}""")
        BaseActivationPresenter.activationInfo = ActivationHelper.loadActivationInfo()
    }

    private fun open(action: Int, args: Bundle? = null): ActivationPageFragment {
        activity.navController.navigate(action, args)
        shadowOf(Looper.getMainLooper()).idle()
        // The nav host's primary child is the page just opened. A destination not built on
        // ActivationPageFragment fails this cast.
        return activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment as ActivationPageFragment
    }

    /**
     * Sets the text of the EditText inside the TextInputLayout with this id.
     */
    private fun Fragment.type(id: Int, text: String) = requireView().findViewById<TextInputLayout>(id).editText!!.setText(text)
    private fun Fragment.click(id: Int) = requireView().findViewById<View>(id).performClick()
    /**
     * Waits on the main looper, since pages move on after server answers.
     */
    private fun awaitPage(dest: Int) = TestDirectory.awaitMain { activity.navController.currentDestination?.id == dest }
    /**
     * The current back stack entry's arguments, which are what the last navigation passed to the
     * page shown.
     */
    private val args get() = activity.navController.currentBackStackEntry!!.arguments!!

    @Test
    fun theListsButtonsOpenTheirPages() {
        pages("""[{"type":"account_login","activationButtonTitle":"sign_in"},{"type":"sso"}]""")
        // Two configured pages give two buttons, in configured order.
        val list = open(R.id.to_fragment_activation_list).requireView().findViewById<LinearLayout>(R.id.activationListButton)
        assertEquals(2, list.childCount)
        // The sign_in key shows as its English translation.
        assertEquals("Sign in", (list.getChildAt(0) as TextView).text.toString())
        list.getChildAt(0).performClick()
        awaitPage(R.id.dest_activation_account_login_landing)
    }

    @Test
    fun aKnownAccountGoesToItsPasswordPageWhichTakesThePassword() {
        pages("""[{"type":"account_login"}]""")
        server.addAccount("ann@example.org", "spring-summit")
        val landing = open(R.id.to_fragment_activation_account_login_landing)
        // The button starts off while the field is empty and turns on once text is typed.
        assertFalse(landing.isButtonEnabled)
        landing.type(R.id.login, "ann@example.org")
        assertTrue(landing.isButtonEnabled)
        landing.click(R.id.nextButton)
        awaitPage(R.id.dest_account_password)
        // The address is handed on as the password page's user_email argument.
        assertEquals("ann@example.org", args.getString("user_email"))
        val page = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment as ActivationPageFragment
        assertFalse(page.isButtonEnabled)
        page.type(R.id.password, "spring-summit")
        assertTrue(page.isButtonEnabled)
        // Its click ends in the first commit's integrity check (README).
        val ended = runCatching { page.click(R.id.nextButton) }.exceptionOrNull()!!
        // The exception's top frame, compared as class plus method, names where the click ended.
        assertEquals("o.DefaultAndroidInfoProvider\$Companion.onClick", ended.stackTrace.first().let { it.className + "." + it.methodName })
    }

    /** The sign-up page's view binding runs an integrity check in getRoot (README): the page is tried behind it. */
    @Test
    fun anUnknownAccountGoesToSignUpWhoseNewAccountOpensTheMailPage() {
        pages("""[{"type":"account_login"}]""")
        val landing = open(R.id.to_fragment_activation_account_login_landing)
        landing.type(R.id.login, "new@example.org")
        landing.click(R.id.nextButton)
        // awaitPage is expected to fail here, and the exception's top frame is getRoot.
        val ended = runCatching { awaitPage(R.id.dest_account_sign_up) }.exceptionOrNull()
        assertEquals("getRoot", ended!!.stackTrace.first().methodName)
        // The navigation itself happened: the destination and its user_email argument are set even
        // though the page's view failed.
        assertEquals(R.id.dest_account_sign_up, activity.navController.currentDestination?.id)
        assertEquals("new@example.org", args.getString("user_email"))

        // Built with the address in both string parameters and a Proxy screen whose password
        // getters both return n3w-Pass.
        val signUp = AccountSignUpPresenter("new@example.org", "new@example.org", screen("n3w-Pass"))
        signUp.load()
        // A matching confirmation must leave the button on. The last call ending in ableButton
        // tells enableButton from disableButton.
        signUp.onConfirmChanged("n3w-Pass")
        assertEquals("enableButton", calls.last { it.first.endsWith("ableButton") }.first)
        signUp.submit()
        // calls may still grow while it is read, hence the wait for showActivationSuccess.
        TestDirectory.awaitMain { calls.any { it.first == "showActivationSuccess" } }
        // The server now holds the new account with the chosen password.
        assertEquals("n3w-Pass", server.account("new@example.org")!!.password)
        // showActivationSuccess gets a Bundle as its first argument, carrying the new address as
        // user_email.
        assertEquals("new@example.org", (calls.first { it.first == "showActivationSuccess" }.second[0] as Bundle).getString("user_email"))
    }

    @Test
    fun aSignUpTheDirectoryRefusesShowsTheError() {
        pages("""[{"type":"account_login"}]""")
        server.addAccount("ann@example.org", "spring-summit")
        val signUp = AccountSignUpPresenter("ann@example.org", "ann@example.org", screen("other-Pass"))
        // Submitting for an address the server already has must leave its password as it was and
        // show no success.
        signUp.submit()
        TestDirectory.awaitMain { calls.any { it.first == "showErrorDialog" } }
        assertEquals("spring-summit", server.account("ann@example.org")!!.password)
        assertFalse(calls.any { it.first == "showActivationSuccess" })
    }

    /**
     * Every call made on the proxy screen, in order, with method name and arguments. It is
     * synchronized because calls may be added while a test reads it.
     */
    private val calls: MutableList<Pair<String, List<Any?>>> = Collections.synchronizedList(mutableListOf())

    /**
     * A dynamic Proxy implementing AccountSignUpContract.Screen records every call. The two
     * password getters return the given password, getLifecycleOwner returns the activity, and
     * every other method returns null.
     */
    private fun screen(password: String) =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AccountSignUpContract.Screen::class.java)) { _, method, params ->
            calls.add(method.name to params.orEmpty().toList())
            when (method.name) {
                "getPasswordInputValue", "getPasswordConfirmationInputValue" -> password
                "getLifecycleOwner" -> activity
                else -> null
            }
        } as AccountSignUpContract.Screen

    @Test
    fun aMalformedAddressShowsTheFieldsErrorAndAsksNothing() {
        pages("""[{"type":"account_login"}]""")
        val landing = open(R.id.to_fragment_activation_account_login_landing)
        // The address has no dot after its domain, and the page must show the field error and
        // stay.
        landing.type(R.id.login, "ann@example")
        landing.click(R.id.nextButton)
        // Idling runs the click's work before the error is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(landing.requireView().findViewById<TextInputLayout>(R.id.login).error != null)
        assertEquals(R.id.dest_activation_account_login_landing, activity.navController.currentDestination?.id)
    }

    @Test
    fun theEventLoginSyncsItsCodeWithTheEmailAsPaxValue() {
        // The paxField setting makes the second field an email field whose key becomes its label
        // argument.
        pages("""[{"type":"standard_plus","paxField":{"key":"email","type":"email"}}]""")
        val login = open(R.id.to_fragment_activation_event_login)
        login.type(R.id.paxFieldTextInputLayout, "ann@example.org")
        // Filling only the pax field keeps the button off.
        assertFalse("the code is missing", login.isButtonEnabled)
        login.type(R.id.activationTextInputLayout, "DEMO2026")
        assertTrue(login.isButtonEnabled)
        login.click(R.id.button)
        awaitPage(R.id.dest_sync)
        // The code, the typed address and the field's key reach the sync page as its arguments.
        assertEquals("DEMO2026", args.getString("activation_code_arg"))
        assertEquals("ann@example.org", args.getString("pax_field_value_arg"))
        assertEquals("email", args.getString("pax_field_label_arg"))
    }

    @Test
    fun theEventLoginOffersToReopenAnInstalledEvent() {
        pages("""[{"type":"standard_plus"}]""")
        // With this event installed, the code typed in lower case brings up a dialog. The page
        // stays until the dialog's positive button is pressed.
        AppBehindProtection.openEvent(PrireRoEvent().apply { eid = "e1"; pid = "p1"; appEIDPID = "e1p1"; actCode = "DEMO2026" })
        val login = open(R.id.to_fragment_activation_event_login)
        login.type(R.id.paxFieldTextInputLayout, "ann@example.org")
        login.type(R.id.activationTextInputLayout, "demo2026")
        login.click(R.id.button)
        TestDirectory.awaitMain { ShadowDialog.getLatestDialog() is AlertDialog }
        assertEquals(R.id.dest_activation_event_login, activity.navController.currentDestination?.id)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitPage(R.id.dest_sync)
        // The code is passed on as typed, in lower case.
        assertEquals("demo2026", args.getString("activation_code_arg"))
    }

    @Test
    fun theEmailFormHandsItsFilledValuesOn() {
        pages("""[{"type":"standard"}]""")
        // A text field keyed company, parsed into ActivationInfo.Field.
        val field = ObjectMapperFactory.getObjectMapper().readValue("""{"key":"company","label":"Company","placeholder":"Company","type":"text"}""", ActivationInfo.Field::class.java)
        // The form gets its fields and a temporary pin token through a DsEmailActivationResponse
        // argument, with the user's address beside it.
        val form = open(R.id.to_fragment_email_form, bundleOf(
            "email_activation_response_arg" to DsEmailActivationResponse("pin-token", mapOf("company" to field)),
            "email_user_arg" to "ann@example.org"))
        assertFalse("a required field is empty", form.isButtonEnabled)
        // Form inputs are found by their field key used as view tag.
        form.requireView().findViewWithTag<EditText>("company").setText("Acme")
        assertTrue(form.isButtonEnabled)
        form.click(R.id.button)
        awaitPage(R.id.dest_email_success)
        // Values are handed on as a map from field key to typed text, with the pin token and
        // address alongside.
        assertEquals(hashMapOf("company" to "Acme"), args.getSerializable("form_values_arg"))
        assertEquals("pin-token", args.getString("temporary_pin_token"))
        assertEquals("ann@example.org", args.getString("user_email"))
    }

    /** A select field (createSpinnerInputField's o.ActivationValueAdapter) shows its values' translated texts. */
    @Test
    fun theEmailFormsSelectFieldShowsTranslatedTextsAndHandsTheChosenValueOn() {
        // Only size_m has a translation, so the other value's text shows unchanged.
        server.store("login_conf", """{"pages":[{"type":"standard"}],"i18n":{"size_m":{"en":"Medium"}}}""")
        BaseActivationPresenter.activationInfo = ActivationHelper.loadActivationInfo()
        val field = ObjectMapperFactory.getObjectMapper().readValue("""{"key":"size","label":"Size","type":"select",
            "values":[{"identifier":"s","text":"Small"},{"identifier":"m","text":"size_m"}]}""", ActivationInfo.Field::class.java)
        val form = open(R.id.to_fragment_email_form, bundleOf(
            "email_activation_response_arg" to DsEmailActivationResponse("pin-token", mapOf("size" to field)),
            "email_user_arg" to "ann@example.org"))
        val spinner = form.requireView().findViewWithTag<Spinner>("size")
        fun shown() = (spinner.selectedView as TextView).text.toString()
        // The first value is selected from the start.
        assertEquals("an untranslated text shows as it is", "Small", shown())
        spinner.setSelection(1)
        // Idling lets the new selection's view be set before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Medium", shown())
        assertTrue("a select always holds a value", form.isButtonEnabled)
        form.click(R.id.button)
        awaitPage(R.id.dest_email_success)
        // The chosen identifier m is handed on, not the text it shows.
        assertEquals(hashMapOf("size" to "m"), args.getSerializable("form_values_arg"))
    }

    @Test
    fun theUniversalLoginKeepsTheTypedBrand() {
        pages("""[{"type":"sso"}]""")
        // The server holds branding for acme, so the brand lookup has an answer.
        server.store("branding/acme", """{"brand":"acme"}""")
        val page = open(R.id.to_fragment_activation_universal_login)
        assertFalse(page.isButtonEnabled)
        // Surrounding spaces are dropped, and the stored brand id is acme.
        page.type(R.id.textInput, " acme ")
        assertTrue(page.isButtonEnabled)
        page.click(R.id.nextButton)
        // The brand id is set only after the server answers, so the test waits for it.
        TestDirectory.awaitMain { BrandSettings.getInstance().brandId() == "acme" }
    }
}
