/*
 * Drives two settings views in Robolectric. The data-source override dialog is shown through the
 * fragment manager with a previous URL and a listener that overrides nothing. SettingsMenuView is
 * built directly on a launched activity. The dialog test finds the text field by walking the view
 * tree and then presses OK. The menu test clicks one layout button and checks both the listener
 * callback and which layout buttons are activated.
 */
package com.prirero.android.ui.elements

import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.honda.travelhq.R
import com.pspdfkit.configuration.page.PageLayoutMode
import com.pspdfkit.configuration.page.PageScrollDirection
import com.pspdfkit.configuration.page.PageScrollMode
import com.pspdfkit.configuration.theming.ThemeMode
import o.AppBehindProtection
import o.SettingsMenuView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Two settings screens: DsOverrideDialog, the data-source override (the last URL in its field; its
 * listener has no method in the first commit, so OK closes it), and o.SettingsMenuView, the PDF screen's
 * settings menu (layout 0x7f0e0199): a tapped page-layout button tells the listener and is the one
 * activated. (Its branch counters are static: one click a test. Its scroll-mode and theme buttons run
 * protection code, README.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PdfSettingsAndDsOverrideTest {
    /**
     * show() only commits a fragment transaction, so the main looper must be idled before the
     * fragment can be found by its tag and its dialog read.
     */
    private fun dialog(): AlertDialog {
        val activity = AppBehindProtection.launch()
        DsOverrideDialog.newInstance("https://old.example/", object : DsOverrideDialog.OnDsOverrideListener {})
            .show(activity.supportFragmentManager, "ds")
        shadowOf(Looper.getMainLooper()).idle()
        return (activity.supportFragmentManager.findFragmentByTag("ds") as DsOverrideDialog).requireDialog() as AlertDialog
    }

    /**
     * Depth-first search of the view tree that returns the first EditText met in child order, or
     * null when no branch holds one.
     */
    private fun editText(view: android.view.View): EditText? = when (view) {
        is EditText -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { editText(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun theFieldShowsTheLastUrlAndOkCloses() {
        val dialog = dialog()
        assertEquals("https://old.example/", editText(dialog.window!!.decorView)!!.text.toString())
        // Idles after the click so that any work the click posts to the main looper has run before
        // isShowing is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse((dialog as Dialog).isShowing)
    }

    @Test
    fun aPageLayoutButtonTellsTheListenerAndIsActivated() {
        val menu = SettingsMenuView(AppBehindProtection.launch())
        val heard = mutableListOf<PageLayoutMode>()
        menu.setOnModeChangedListener(object : SettingsMenuView.OnModeChangedListener {
            // Records every layout callback, so the equality check below also fails on a repeated
            // or missing call.
            override fun OnPageLayoutChange(layoutMode: PageLayoutMode) { heard += layoutMode }
            override fun OnScreenTimeoutChange(timeout: Long) {}
            override fun OnScrollDirectionChange(direction: PageScrollDirection) {}
            override fun OnScrollModeChange(scrollMode: PageScrollMode) {}
            override fun OnThemeChange(themeMode: ThemeMode) {}
        })
        menu.findViewById<android.view.View>(R.id.pspdf__layout_double_button).performClick()
        assertEquals(listOf(PageLayoutMode.DOUBLE), heard)
        // Activation must move to the tapped button: double is on and single is off.
        assertTrue(menu.findViewById<android.view.View>(R.id.pspdf__layout_double_button).isActivated)
        assertFalse(menu.findViewById<android.view.View>(R.id.pspdf__layout_single_button).isActivated)
    }
}
