/*
 * Declares the contract between screens and the legal requirements store: both loaders report
 * through a LoadLegalRequirementsCallback, and accepted ids are handled as two separate sets, one
 * for the app and one for the event, each with its own store and get call.
 */
package com.prirero.android.legalrequirements

import com.prirero.android.legalrequirements.data.LegalRequirement
import java.util.ArrayList

/**
 * Loads the legal requirements of a brand (or of one event of a brand) from the directory backend
 * and keeps the ids the user accepted, for the app and for the active event.
 */
interface LegalRequirementsManager {

    /**
     * One load ends in exactly one of these, on the main thread.
     */
    interface LoadLegalRequirementsCallback {
        fun onDownloadSuccess(legalRequirements: ArrayList<LegalRequirement>)

        fun onDownloadFailed(error: Throwable)

        fun onDownloadMissing()
    }

    fun getLegalRequirementsForBrand(
        brand: String,
        callback: LoadLegalRequirementsCallback,
        callerClassName: String
    )

    fun getLegalRequirementsForBrandAndShortCode(
        brand: String,
        shortCode: String,
        callback: LoadLegalRequirementsCallback,
        callerClassName: String
    )

    fun storeAppLegalRequirementsAcceptedIds(legalRequirementIds: Set<String?>)

    fun getAppLegalRequirementsAcceptedIds(): Set<String?>

    fun storeEventLegalRequirementsAcceptedIds(legalRequirementIds: Set<String?>)

    fun getEventLegalRequirementsAcceptedIds(): Set<String?>

    /**
     * Touches only the event set; the app set has no clear call here.
     */
    fun clearEventLegalRequirementsAcceptedIds()
}
