/*
 * Checks in a Material-themed activity that the Material time picker dialog layout inflates with
 * its OK button, that a RecyclerView takes a LinearLayoutManager, and that a NavHostFragment can
 * be committed into a container and create its view.
 */
package common

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The libraries' resources are linked with the app's: their views inflate under a Material theme. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LibraryResourcesTest {

    /**
     * The activity's content is a fragment container with id android.R.id.custom, the slot the
     * NavHostFragment is placed in.
     */
    class ThemedActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate, so the AppCompat and Material views created
            // afterwards resolve their theme attributes.
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
            super.onCreate(savedInstanceState)
            setContentView(FragmentContainerView(this).apply { id = android.R.id.custom })
        }
    }

    @Test
    fun materialViewsInflateAndANavHostStarts() {
        val activity = Robolectric.buildActivity(ThemedActivity::class.java).setup().get()
        // The dialog layout is inflated through a context wrapped with the time picker overlay, so
        // its theme attributes come from that overlay.
        val timePickerTheme = com.google.android.material.R.style.ThemeOverlay_MaterialComponents_TimePicker
        val dialog = LayoutInflater.from(ContextThemeWrapper(activity, timePickerTheme))
            .inflate(com.google.android.material.R.layout.material_timepicker_dialog, null)
        // A ConstraintLayout root and a found OK button show that the layout and its ids resolved.
        assertTrue(dialog is ConstraintLayout)
        assertTrue(dialog.findViewById<MaterialButton>(com.google.android.material.R.id.material_timepicker_ok_button) != null)
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        assertTrue(list.layoutManager is LinearLayoutManager)

        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.custom, host).commitNow()
        // commitNow runs the transaction at once, so the host's view exists when requireView is
        // called.
        assertTrue(host.requireView() is FragmentContainerView)
    }
}
