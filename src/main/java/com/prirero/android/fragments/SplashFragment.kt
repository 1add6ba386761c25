/*
 * Fragment showing the splash layout that reports its view name as "splash" and, when its view is
 * destroyed, sets the hosting activity's window background to white if the activity and its window
 * exist.
 */
package com.prirero.android.fragments

import androidx.fragment.app.Fragment
import com.honda.travelhq.R
import o.ViewNameProvider

class SplashFragment : Fragment(R.layout.fragment_splash), ViewNameProvider {

    override fun onDestroyView() {
        super.onDestroyView()
        val activity = activity
        if (activity != null) {
            val window = activity.window
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.white)
            }
        }
    }

    override fun getViewName(): String {
        return "splash"
    }
}
