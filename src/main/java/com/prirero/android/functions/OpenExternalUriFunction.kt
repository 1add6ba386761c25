/*
 * Navigates the fragment's nav controller to the custom tab destination with the "uri" parameter
 * as its argument, and does nothing when that parameter is absent.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.honda.travelhq.R
import common.CustomTabArgs

class OpenExternalUriFunction : PrireRoFunction() {

    companion object {
        const val uriParameter = "uri"
    }

    override fun execute(fragment: Fragment) {
        val parameters = getParameters()

        // The value is cast to String, so a non-string uri throws here.
        parameters[uriParameter]?.let { uri ->
            NavHostFragment.findNavController(fragment).navigate(
                    R.id.to_custom_tab,
                    CustomTabArgs.toBundle((uri as String)),
                    null,
                    null
            )
        }
    }
}
