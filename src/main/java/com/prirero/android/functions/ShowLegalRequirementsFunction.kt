/*
 * Opens the legal document at the "url" parameter through a PrireRoPolicyCreator built on the host
 * PrireRoActivity, with a checkbox listener that ignores clicks.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import com.prirero.android.PrireRoActivity
import com.prirero.android.legalrequirements.PrireRoPolicyCreator
import com.prirero.android.legalrequirements.data.LegalRequirement

class ShowLegalRequirementsFunction : PrireRoFunction() {

    companion object {
        const val urlParameter = "url"
    }

    override fun execute(mFrg: Fragment) {
        // A missing parameter becomes the string "null", because Kotlin's toString on a null value
        // returns that text.
        val legalDocumentUrl = parameters[urlParameter].toString()
        // Throws if the fragment is detached or its activity is not a PrireRoActivity.
        openPolicyLink(mFrg.activity!! as PrireRoActivity, legalDocumentUrl)
    }

    fun openPolicyLink(prireRoActivity: PrireRoActivity, legalDocumentUrl: String) {
        val legalRequirement = createLegalRequirement(legalDocumentUrl)
        val prireRoPolicyCreator = getPrireRoPolicyCreator(prireRoActivity)
        prireRoPolicyCreator.openPolicyLink(legalRequirement)
    }

    fun createLegalRequirement(legalDocumentUrl: String) =
        LegalRequirement().apply {
            linkLabel = ""
            link = legalDocumentUrl
        }

    /**
     * A new creator is built for every call, with a listener that does nothing.
     */
    fun getPrireRoPolicyCreator(prireRoActivity: PrireRoActivity) =
        PrireRoPolicyCreator(prireRoActivity, object : PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener {
            override fun onPolicyCheckBoxClicked() {
                // Do nothing. Function just opens link and does not interact with checkbox or state.
            }
        })

}
