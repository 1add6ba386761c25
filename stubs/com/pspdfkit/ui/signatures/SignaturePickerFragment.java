// Stand-in for PSPDFKit's SignaturePickerFragment (com.pspdfkit.ui.signatures, not on Maven Central): renders nothing.
package com.pspdfkit.ui.signatures;

import androidx.fragment.app.Fragment;

import com.pspdfkit.signatures.Signature;
import com.pspdfkit.signatures.storage.SignatureStorage;

/** The signature picker dialog: it keeps its signature storage; no listener is set by this project's code. */
public class SignaturePickerFragment extends Fragment {
    private final SignatureStorage signatureStorage = new SignatureStorage();

    public interface OnSignaturePickedListener {
        void onSignaturePicked(Signature signature);
    }

    public SignatureStorage getSignatureStorage() {
        return signatureStorage;
    }

    /** The fragment's internal listener (renamed): a picked signature goes to the dialog's listener, none here. */
    public static class read implements OnSignaturePickedListener {
        public final SignaturePickerFragment this$0;

        public read(SignaturePickerFragment fragment) {
            this.this$0 = fragment;
        }

        @Override
        public void onSignaturePicked(Signature signature) {
        }
    }
}
