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
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import app.sessionManager
import com.fasterxml.jackson.databind.JsonNode
import com.honda.travelhq.R
import com.prirero.android.databinding.ActivityPrireroBinding
import com.prirero.android.eventlist.EventListFragment
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.intents.ActivationIntent
import com.prirero.android.intents.InvitationIntent
import com.prirero.android.intents.PrireRoIntent
import o.PrireRoUri
import o.filePathCallback
import o.pendingChooserData

/**
 * The app's single activity: hosts the navigation graph in main_constraint_layout and replays the
 * navigation that UIPrireRoFunction hands over in the NAV_DIRECTIONS_ID / NAV_DIRECTIONS_BUNDLE extras.
 */
class PrireRoActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPrireroBinding
    private var loadingIndicator: ProgressBar? = null

    /** Runs the app function that rows, menus, pushes and offline targets broadcast, on the screen shown. */
    private val functionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val target = intent.getStringExtra("target") ?: return
            val screen = supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment
            PrireRoUri.parse(target).toPrireRoFunction().execute(screen)
        }
    }

    val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.main_constraint_layout) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrireroBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (savedInstanceState == null) {
            val host = PrireRoNavHostFragment().apply { arguments = NavHostFragment.create(R.xml.nav_graph).arguments }
            supportFragmentManager.beginTransaction()
                .replace(R.id.main_constraint_layout, host)
                .setPrimaryNavigationFragment(host)
                .commitNow()
        }
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(functionReceiver, IntentFilter("com.prirero.android.EXECUTE_PRIRERO_FUNCTION"))
        replayNavDirections(intent)
        handleDeepLink(intent)
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(functionReceiver)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        replayNavDirections(intent)
        handleDeepLink(intent)
    }

    /** The web view's file chooser (request code 1004) hands the chosen files, or a captured one, to the page. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != 1004) return
        val captured = pendingChooserData?.takeIf { resultCode == RESULT_OK && data?.data == null }
        filePathCallback?.onReceiveValue(captured?.let { arrayOf(it) } ?: WebChromeClient.FileChooserParams.parseResult(resultCode, data))
        filePathCallback = null
        pendingChooserData = null
    }

    /** Navigates along the directions carried by the intent's extras, once. */
    private fun replayNavDirections(intent: Intent) {
        val directions = PrireRoActivityNavDirection(intent)
        if (directions.actionId != -1) {
            intent.removeExtra("NAV_DIRECTIONS_ID")
            navController.navigate(directions)
        }
    }

    /**
     * Hands a deep link on, once: an activation link ("act?<code>") to the sync screen for its code, as a
     * scanned activation link goes; an invitation ("invite?invitationToken=&email=") to the event list once
     * its e-mail account is stored. No screen of the code takes the tokens of password-reset, resetAppLock
     * and resetLock links.
     */
    private fun handleDeepLink(intent: Intent) {
        val link = PrireRoIntent(intent)
        if (!link.isValid) return
        when (link.type) {
            PrireRoIntent.PrireRoIntentType.ACTIVATION -> navController.navigate(
                SyncFragment.createDirection(ActivationIntent(intent).code, SyncParams.openedFromEventList(true), null)
            )
            PrireRoIntent.PrireRoIntentType.INVITATION -> {
                val invitation = InvitationIntent(intent)
                sessionManager().signIn(invitation.email, invitation.invitationToken) {
                    navController.navigate(EventListFragment.navDirection(), navOptions {
                        popUpTo(R.id.nav_graph)
                        launchSingleTop = true
                    })
                }
            }
            else -> Unit
        }
        intent.data = null
    }

    fun showLoading(show: Boolean) {
        val indicator = loadingIndicator ?: ProgressBar(this).also {
            val params = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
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
        val color = nav?.path("navigation_bar")?.path("background_color")?.asText()
        if (!color.isNullOrEmpty() && color != "null") {
            window.statusBarColor = Color.parseColor(color)
        }
    }
}
