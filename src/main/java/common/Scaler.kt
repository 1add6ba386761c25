/*
 * Pairs a one-method float scaling contract with nested view callbacks for opening an activation
 * URL and showing notices and policies, plus a stop-only listener.
 */
package common

import o.BaseContract
import com.prirero.android.legalrequirements.data.LegalRequirement
import java.util.ArrayList

interface Scaler {
    interface Callbacks : BaseContract.View {
        fun openActivationUrl(endPoint: String)

        fun showNoticesHtml(html: String)
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)
    }

    interface Listener : BaseContract.Listener {
        fun onStop()
    }

    fun scale(value: Float): Float
}
