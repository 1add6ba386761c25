/*
 * Action that, when run, logs the signature at debug level if logging was enabled at construction.
 * It then passes the signature to the listener's onSignaturePicked.
 */
package o;

import com.pspdfkit.signatures.Signature;
import com.pspdfkit.ui.signatures.SignaturePickerFragment;
import com.pspdfkit.utils.PdfLog;

public final class SignaturePickedRunnable implements io.reactivex.functions.Action {

	private SignaturePickerFragment.read listener;
	private boolean logEnabled;
	private Signature signature;


	public SignaturePickedRunnable(SignaturePickerFragment.read listener, boolean logEnabled, Signature signature) {
		this.listener = listener;
		this.logEnabled = logEnabled;
		this.signature = signature;
	}


	@Override
	public final void run() {
		if (logEnabled) {
			PdfLog.d("PSPDFKit.SignaturePickerFragment", "Successfully added signature to the signature storage: " + signature);
		}
		listener.onSignaturePicked(signature);
	}
}
