package app

import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.legalrequirements.data.LegalRequirement
import java.util.ArrayList

class EventActivationLegalRequirementsCallback(
	private val status: EventActivationController,
	private val code: String
) : LegalRequirementsManager.LoadLegalRequirementsCallback {
	
	override fun onDownloadSuccess(legalRequirements: ArrayList<LegalRequirement>) {
		EventActivationController.dialogs(status).showEventPolicyDialog(code, legalRequirements)
	}
	
	override fun onDownloadFailed(error: Throwable) {
		ErrorLog.log(error.toString())
		EventActivationController.dialogs(status).showBackEndErrorDialog(1721, null)
	}
	
	override fun onDownloadMissing() {
		status.activateWithCode(code)
	}
}
