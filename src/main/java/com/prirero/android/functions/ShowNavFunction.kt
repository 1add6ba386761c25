/*
 * Returns to the home fragment by popping the back stack down to it and keeping it. Any exception
 * is logged rather than thrown.
 */
package com.prirero.android.functions

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.honda.travelhq.R
import common.ErrorLogger

class ShowNavFunction: UIPrireRoFunction() {

    override fun execute(frg: Fragment) {
        try {
            if (TextUtils.isEmpty(parameters["nav_id"] as String?)) {
                parameters[""]
            }
            val navController = frg.findNavController()
            // With inclusive false, fragment_home stays and everything above it is popped. The
            // call returns false and leaves the stack unchanged if fragment_home is not on it.
            if (navController.popBackStack(R.id.fragment_home, false, false)) {
                // popBackStack has already told the listeners of the new destination
            }

        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }
}
