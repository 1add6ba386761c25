// Stand-in for PSPDFKit's ElectronicSignatureFragment (com.pspdfkit.ui.signatures, not on Maven Central): renders nothing.
package com.pspdfkit.ui.signatures;

import androidx.fragment.app.Fragment;

import com.pspdfkit.signatures.Signature;
import com.pspdfkit.signatures.storage.SignatureStorage;

/** The signing dialog: it keeps its signature storage and hands a picked signature to its listener. */
public class ElectronicSignatureFragment extends Fragment {
    private SignatureStorage signatureStorage = new SignatureStorage();
    private OnSignaturePickedListener listener;

    public interface OnSignaturePickedListener {
        void onSignaturePicked(Signature signature);
    }

    public SignatureStorage getSignatureStorage() {
        return signatureStorage;
    }

    public void setSignatureStorage(SignatureStorage signatureStorage) {
        this.signatureStorage = signatureStorage;
    }

    public void setOnSignaturePickedListener(OnSignaturePickedListener listener) {
        this.listener = listener;
    }

    /** The fragment's internal listener (renamed): forwards a picked signature to the fragment's listener. */
    public static class RemoteActionCompatParcelizer implements OnSignaturePickedListener {
        public final ElectronicSignatureFragment this$0;

        public RemoteActionCompatParcelizer(ElectronicSignatureFragment fragment) {
            this.this$0 = fragment;
        }

        @Override
        public void onSignaturePicked(Signature signature) {
            OnSignaturePickedListener listener = this$0.listener;
            if (listener != null) {
                listener.onSignaturePicked(signature);
            }
        }
    }
}
