package com.prirero.android

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.fasterxml.jackson.databind.JsonNode
import com.honda.travelhq.R
import com.prirero.android.databinding.ActivityPrireroBinding
import o.filePathCallback
import o.pendingChooserData

/**
 * The app's single activity: hosts the navigation graph in main_constraint_layout and replays the
 * navigation that UIPrireRoFunction hands over in the NAV_DIRECTIONS_ID / NAV_DIRECTIONS_BUNDLE extras.
 */
class PrireRoActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPrireroBinding
    private var loadingIndicator: ProgressBar? = null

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
        replayNavDirections(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        replayNavDirections(intent)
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
