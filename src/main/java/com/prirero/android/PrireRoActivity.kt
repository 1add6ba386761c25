/*
 * Hosts the app's navigation and routes every outside request into it. On creation it installs the
 * nav host, registers local-broadcast receivers for app functions and event teardown, and hooks up
 * the lock's commands and listener; onDestroy undoes all of these. Each launching or new intent
 * passes through the same three handlers in order: nav directions, deep link, then notification.
 * Each handler clears the part of the intent it used, so a repeated pass does nothing. onResume
 * ties the open event to the lock properties and the watermark through the shared Injection
 * locator, while showLoading, applyNav and navController serve the screens.
 */
package com.prirero.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import app.Injection
import app.sessionManager
import com.fasterxml.jackson.databind.JsonNode
import com.honda.travelhq.R
import com.prirero.android.databinding.ActivityPrireroBinding
import com.prirero.android.activation.landingpage.LandingPageFragment
import com.prirero.android.eventlist.EventListFragment
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.models.AppScriptInfo
import common.ErrorLogger
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.intents.ActivationIntent
import com.prirero.android.intents.InvitationIntent
import com.prirero.android.intents.PrireRoIntent
import com.prirero.android.lock.data.LockCommand
import com.prirero.android.modules.watermark.WatermarkViewModel
import kotlinx.coroutines.launch
import o.AppLockManager
import o.LockPropertiesListener
import o.PrireRoUri
import o.BaseActivity
import o.EventPinLock
import o.eventLockProperties
import o.filePathCallback
import o.pendingChooserData

/**
 * The app's single activity: hosts the navigation graph in main_constraint_layout and replays the
 * navigation that UIPrireRoFunction hands over in the NAV_DIRECTIONS_ID / NAV_DIRECTIONS_BUNDLE extras.
 */
class PrireRoActivity : BaseActivity() {

    /**
     * Set in onCreate before anything reads it; the watermark and the activity container that
     * holds the loading indicator are both among its views.
     */
    private lateinit var binding: ActivityPrireroBinding
    /**
     * Created on the first showLoading call and reused afterwards, so one indicator at most is
     * ever added.
     */
    private var loadingIndicator: ProgressBar? = null

    /** Runs the app function that rows, menus, pushes and offline targets broadcast, on the screen shown. */
    private val functionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without a target string is dropped rather than parsed.
            val target = intent.getStringExtra("target") ?: return
            runFunction(target)
        }
    }

    /**
     * An event torn down (its session refused, its invitation gone, removed by a push): its screens give
     * way to the landing page when no event is left, else to the event list, once the activity is shown
     * (a navigation while it is stopped is ignored).
     */
    private val teardownReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val toLanding = intent.getBooleanExtra("SyncActivationUseCase.INTENT_TEARDOWN_EVENT_TO_LANDING", false)
            val direction = if (toLanding) LandingPageFragment.landingPageDirection() else EventListFragment.navDirection()
            // Popping up to nav_graph inclusive empties the whole back stack, so Back cannot
            // return to a screen of the torn-down event.
            lifecycleScope.launch { withStarted { navController.navigate(direction, navOptions { popUpTo(R.id.nav_graph) { inclusive = true } }) } }
        }
    }

    /** Runs an app function's uri on the screen shown. */
    private fun runFunction(target: String) {
        // The nav host is the activity's primary navigation fragment (set in onCreate), and its
        // own primary navigation fragment is the destination on screen; when either is absent,
        // null is handed on as the screen.
        val screen = supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment
        PrireRoUri.parse(target).toPrireRoFunction().execute(screen)
    }

    /** Shows the event's lock on this activity's screens once its properties ask for it and its time ran out. */
    private val lockListener by lazy { LockPropertiesListener(AppLockManager.getInstance(), supportFragmentManager) }

    /** The client opened another event: the watermark follows it. */
    private val eventObserver = Observer<Boolean> { showWatermark() }

    /**
     * Looked up on every read rather than cached, so it always reaches the nav host the fragment
     * manager holds now, including one restored after recreation.
     */
    val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.main_constraint_layout) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrireroBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The nav host's view fills the screens' area: a ConstraintLayout would give it wrap_content.
        binding.mainConstraintLayout.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                child.layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            override fun onChildViewRemoved(parent: View, child: View) = Unit
        })
        // Runs only on a first creation: after a recreation the fragment manager restores the host
        // itself, and adding another would stack a second one.
        if (savedInstanceState == null) {
            // The arguments come from NavHostFragment.create, so this host subclass starts with
            // nav_graph just as the factory's own fragment would.
            val host = PrireRoNavHostFragment().apply { arguments = NavHostFragment.create(R.xml.nav_graph).arguments }
            // commitNow rather than commit makes navController usable at once, which
            // replayNavDirections and handleDeepLink need at the end of this method.
            supportFragmentManager.beginTransaction()
                .replace(R.id.main_constraint_layout, host)
                .setPrimaryNavigationFragment(host)
                .commitNow()
        }
        // Both receivers stay registered for the activity's whole life and are unregistered in
        // onDestroy.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(functionReceiver, IntentFilter("com.prirero.android.EXECUTE_PRIRERO_FUNCTION"))
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(teardownReceiver, IntentFilter("SyncActivationUseCase.INTENT_TEARDOWN_EVENT"))
        // The lock's commands are shown here: a lock to show is the PIN screen, or the screen that sets
        // the PIN while none is stored for the event (EventPinLock.showLockIfNeeded). A command
        // without a fragment manager has no screen to show on.
        AppLockManager.getInstance().setCommandHandler { command, manager ->
            if (manager == null) return@setCommandHandler
            // Every other command goes straight to EventPinLock.show with the same manager.
            if (command == LockCommand.SHOW_LOCK) EventPinLock.showLockIfNeeded(manager) else EventPinLock.show(command, manager)
        }
        // Removed again in onDestroy, so the shared lock manager keeps no listener that refers to
        // a destroyed activity's fragment manager.
        AppLockManager.getInstance().addListener(lockListener)
        // The three handlers run in this order on both launch and onNewIntent; each clears what it
        // used from the intent, so passing the same intent again triggers nothing.
        replayNavDirections(intent)
        handleDeepLink(intent)
        handleNotification(intent)
    }

    /**
     * The open event's lock properties go to the lock (its listener shows the lock when the app comes
     * back, as ComponentManager drops the lock time, or the event's expiration time has passed) and
     * its watermark is shown. Before the app's start has set up the locator (Injection.initInjection)
     * getDatabase throws, before any of the locator's members is built, and the scope reports it.
     */
    override fun onResume() {
        super.onResume()
        Injection.scope.launch {
            Injection.getDatabase()
            val eventApiClient = Injection.getEventApiClient()
            // eventObserver is a single instance, and LiveData ignores a repeated observe of the
            // same observer with the same owner, so repeated resumes do not pile up observers.
            eventApiClient.boolLiveData.observe(this@PrireRoActivity, eventObserver)
            showWatermark()
            if (eventApiClient.hasEvent()) {
                // Without an open event, the lock keeps whatever properties it already had.
                AppLockManager.getInstance().setProperties(eventApiClient.event.eventLockProperties)
            }
        }
    }

    /** A test event shows the watermark over the screens (WatermarkViewModel); other events and no event don't. */
    private fun showWatermark() {
        val eventApiClient = Injection.getEventApiClient()
        // hasEvent is checked first, so event is read for the view model only when one is open.
        val visible = eventApiClient.hasEvent() &&
            WatermarkViewModel(eventApiClient.event).watermarkState == WatermarkViewModel.WatermarkState.VISIBLE
        // GONE rather than INVISIBLE, so the hidden watermark takes no room in the layout.
        binding.watermark.watermark.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        // The receivers and lock listener registered in onCreate are released before
        // super.onDestroy, so no broadcast or lock change reaches this activity afterwards.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(functionReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(teardownReceiver)
        AppLockManager.getInstance().removeListener(lockListener)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return the new intent, whose parts the handlers
        // below then clear.
        setIntent(intent)
        replayNavDirections(intent)
        handleDeepLink(intent)
        handleNotification(intent)
    }

    /**
     * Hands a tapped notification on, once (NotificationHelper.createBuilder's intent): when it is for
     * the open event ("event_id", "person_id"), a scheduled notification's urls run as app functions on
     * the screen shown, as they run at once while the app is in the foreground
     * (ForegroundNotificationHandler), and a message's app script ("app_script") runs
     * (NotificationHelper.executeScript). A notification for another event runs nothing here: that event
     * opens through its sync.
     */
    private fun handleNotification(intent: Intent) {
        // Only the notification action passes; clearing it on the next line turns any later pass
        // over the same intent into a no-op.
        if (intent.action != "com.prirero.android.notification") return
        intent.action = null
        val eventId = intent.getStringExtra("event_id")
        val personId = intent.getStringExtra("person_id")
        val urls = intent.getStringArrayListExtra("notification_urls")
        // The extras are read before the coroutine starts; a script extra of another type becomes
        // null and is skipped.
        val script = intent.getSerializableExtra("app_script") as? AppScriptInfo
        Injection.scope.launch {
            val eventApiClient = Injection.getEventApiClient()
            // Both the event id and the person id must equal the open event's; for example, a
            // notification for eid A while event B is open returns here with nothing run.
            if (!eventApiClient.hasEvent() || eventApiClient.event.eid != eventId || eventApiClient.event.pid != personId) return@launch
            // Each url runs in its own try, so one that fails is logged while the remaining urls,
            // and then the script, still run.
            urls?.forEach { url ->
                try {
                    runFunction(url)
                } catch (e: Exception) {
                    ErrorLogger.log(e, "Unable to run notification url: $url")
                }
            }
            if (script != null) {
                NotificationHelper.executeScript(script, null, null)
            }
        }
    }

    /** The web view's file chooser (request code 1004) hands the chosen files, or a captured one, to the page. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results of other requests stop here, after the superclass has seen them.
        if (requestCode != 1004) return
        // A capture leaves no uri in the result intent, so the uri prepared before the chooser
        // opened is used: RESULT_OK with data?.data null gives an array holding that one uri. Any
        // other case, such as a pick or a cancel, goes to FileChooserParams.parseResult, which
        // gives null for a cancel.
        val captured = pendingChooserData?.takeIf { resultCode == RESULT_OK && data?.data == null }
        filePathCallback?.onReceiveValue(captured?.let { arrayOf(it) } ?: WebChromeClient.FileChooserParams.parseResult(resultCode, data))
        // Both pending values are cleared after one delivery, so a later result with code 1004
        // hands nothing to a page that has already had its answer.
        filePathCallback = null
        pendingChooserData = null
    }

    /** Navigates along the directions carried by the intent's extras, once. */
    private fun replayNavDirections(intent: Intent) {
        val directions = PrireRoActivityNavDirection(intent)
        // An actionId of -1 means the intent carries no directions; the id extra is removed before
        // navigating, so the same intent does not replay the directions on a later pass.
        if (directions.actionId != -1) {
            intent.removeExtra("NAV_DIRECTIONS_ID")
            navController.navigate(directions)
        }
    }

    /**
     * Hands a deep link on, once: an activation link ("act?<code>") to the sync screen for its code, as a
     * scanned activation link goes; an invitation ("invite?invitationToken=&email=") to the event list once
     * its e-mail account is stored, or, lacking its e-mail or token, to the sync screen with the whole link as
     * its code, as ActivateScanFragment.runScanEvents hands such a scanned invitation on. No screen of the code
     * takes the tokens of password-reset, resetAppLock and resetLock links.
     */
    private fun handleDeepLink(intent: Intent) {
        val link = PrireRoIntent(intent)
        // An intent without a usable link returns here with its data untouched.
        if (!link.isValid) return
        when (link.type) {
            PrireRoIntent.PrireRoIntentType.ACTIVATION -> navController.navigate(
                SyncFragment.createDirection(ActivationIntent(intent).code, SyncParams.openedFromEventList(true), null)
            )
            PrireRoIntent.PrireRoIntentType.INVITATION -> {
                val invitation = InvitationIntent(intent)
                // If either part is missing, the whole link text goes to the sync screen as its
                // code, for example an invitation link without its email parameter.
                if (invitation.email.isEmpty() || invitation.invitationToken.isEmpty()) navController.navigate(
                    SyncFragment.createDirection(intent.dataString!!, SyncParams.openedFromEventList(true), null)
                ) else sessionManager().signIn(invitation.email, invitation.invitationToken) {
                    navController.navigate(EventListFragment.navDirection(), navOptions {
                        popUpTo(R.id.nav_graph)
                        launchSingleTop = true
                    })
                }
            }
            else -> Unit
        }
        // Clearing the data after any valid link, handled or not, keeps a later pass over the same
        // intent from acting on it again.
        intent.data = null
    }

    fun showLoading(show: Boolean) {
        // The indicator is built on the first call whatever show says, so a first
        // showLoading(false) still adds it, hidden.
        val indicator = loadingIndicator ?: ProgressBar(this).also {
            val params = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Constraining all four edges to the parent centres the wrap_content indicator in
            // activityContainer.
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            binding.activityContainer.addView(it, params)
            loadingIndicator = it
        }
        indicator.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Tints the status bar with the navigation bar background of the given nav theme. */
    fun applyNav(nav: JsonNode?) {
        // A missing key yields empty text and a JSON null yields the text "null", so the check
        // below skips both; a value such as "#3366CC" becomes the status bar colour.
        val color = nav?.path("navigation_bar")?.path("background_color")?.asText()
        if (!color.isNullOrEmpty() && color != "null") {
            window.statusBarColor = Color.parseColor(color)
        }
    }
}
