/*
 * Action run once a signature has been stored: it logs the signature at debug level when logging
 * is enabled, then passes it to the picker's onSignaturePicked.
 */
package o;

import com.pspdfkit.signatures.Signature;
import com.pspdfkit.ui.signatures.ElectronicSignatureFragment;
import com.pspdfkit.utils.PdfLog;

public final class SignatureAddedRunnable implements io.reactivex.functions.Action {
	private final boolean logEnabled;
	private final ElectronicSignatureFragment.RemoteActionCompatParcelizer picker;
	private final Signature signature;

	public SignatureAddedRunnable(ElectronicSignatureFragment.RemoteActionCompatParcelizer picker,
								  boolean logEnabled, Signature signature) {
		this.picker = picker;
		this.logEnabled = logEnabled;
		this.signature = signature;
	}

	@Override
	public final void run() {
		ElectronicSignatureFragment.RemoteActionCompatParcelizer picker = this.picker;
		boolean logEnabled = this.logEnabled;
		Signature signature = this.signature;
		if (logEnabled) {
			PdfLog.d("PSPDFKit.ElectronicSignatureFragment", "Successfully added signature to the signature storage: " + signature);
		}
		// The picker is notified whether or not logging is enabled.
		picker.onSignaturePicked(signature);
	}
}
