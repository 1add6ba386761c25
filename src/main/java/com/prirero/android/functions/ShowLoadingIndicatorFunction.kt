package com.prirero.android.functions

import androidx.fragment.app.Fragment
import com.prirero.android.PrireRoActivity

/**
 * Shows or hides the loading indicator of the PrireRoActivity according to the "enabled" parameter
 */
class ShowLoadingIndicatorFunction : PrireRoFunction() {

    override fun execute(root: Fragment) {
        (root.activity as? PrireRoActivity)?.let {
            val enabled = parameters["enabled"] as? Boolean ?: false
            it.showLoading(enabled)
        }
    }
}
