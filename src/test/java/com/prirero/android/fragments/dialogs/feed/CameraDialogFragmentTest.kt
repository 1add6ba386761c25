/*
 * Builds the camera dialog's view straight through onCreateView on a plain activity, with
 * arguments that allow only video. It then taps the capture button and checks that the progress
 * bar stays hidden.
 */
package com.prirero.android.fragments.dialogs.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.honda.travelhq.R
import o.AppBehindProtection
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * The camera dialog's capture button (CameraDialogFragment): its onCreate is protection code (README),
 * so its view is made behind it, through onCreateView with the dialog's arguments.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CameraDialogFragmentTest {
    @Test
    fun aShortTapWhenOnlyVideosAreAllowedShowsNoSpinner() {
        AppBehindProtection.startLocator()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = CameraDialogFragment().apply {
            // Only "video" is listed, so the dialog allows videos only.
            arguments = Bundle().apply { putStringArrayList(CameraDialogFragment.MEDIA_SUPPORTED_TYPES_ARG, arrayListOf("video")) }
        }
        // With a null container and no saved state, the view is inflated but never attached to a
        // shown dialog.
        val view = dialog.onCreateView(LayoutInflater.from(activity), null, null)

        // The shadow clock moves one second ahead before the tap, so the click does not happen at
        // clock start.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        view.findViewById<View>(R.id.btnCapture).performClick()
        // GONE, not INVISIBLE, is required.
        assertEquals(View.GONE, view.findViewById<View>(R.id.progressBar).visibility)
    }
}
