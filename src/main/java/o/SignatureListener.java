/*
 * Callbacks for a signature flow: UI data collected, signature created (with whether to select
 * it), signature picked, or the flow dismissed.
 */
package o;

import com.pspdfkit.signatures.Signature;

public interface SignatureListener {
    void onSignatureUiDataCollected(Signature signature, SignatureUiData uiData);

    void onSignatureCreated(Signature signature, boolean selectAfterCreation);

    void onSignaturePicked(Signature signature);

    void onDismiss();
}
