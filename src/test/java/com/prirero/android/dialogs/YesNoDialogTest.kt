package com.prirero.android.dialogs

import androidx.appcompat.app.AppCompatActivity
import com.honda.travelhq.R
import o.AppBehindProtection
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.TestDirectory

/**
 * The OK / cancel dialog (YesNoDialog): its buttons run the caller's listeners, which the fragment's
 * arguments cannot hold, so a dialog recreated with its screen (rotation) closes instead of showing
 * buttons that do nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class YesNoDialogTest {
    @Test
    fun aRecreatedScreenClosesTheDialogWhoseListenersAreGone() {
        AppBehindProtection.startLocator()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_PrireRo)
        val activity = controller.setup().get()
        val dialog = YesNoDialog()
        dialog.showSelf(activity.supportFragmentManager, "Remove", "Remove the note?") { _, _ -> }
        TestDirectory.awaitMain { dialog.dialog?.isShowing == true }

        controller.recreate()
        TestDirectory.awaitMain { controller.get().supportFragmentManager.fragments.none { it is YesNoDialog } }
    }
}
