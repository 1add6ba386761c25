/*
 * Routes the outcome of a legal-requirements download for one activation code: requirements show
 * the event policy dialog, a failure logs and shows back-end error 1721, and none available
 * activates the code directly.
 */
package app

import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.legalrequirements.data.LegalRequirement
import java.util.ArrayList
import core.ActivationPagePresenter as EventActivationController

class EventActivationLegalRequirementsCallback(
	private val status: EventActivationController,
	private val code: String
) : LegalRequirementsManager.LoadLegalRequirementsCallback {
	
	override fun onDownloadSuccess(legalRequirements: ArrayList<LegalRequirement>) {
		status.view.showEventPolicyDialog(code, legalRequirements)
	}
	
	override fun onDownloadFailed(error: Throwable) {
		ErrorLog.log(error.toString())
		status.view.showBackEndErrorDialog(1721, null)
	}
	
	override fun onDownloadMissing() {
		status.activateWithCode(code)
	}
}
