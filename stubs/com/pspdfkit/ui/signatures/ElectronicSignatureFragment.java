// Stand-in for PSPDFKit's ElectronicSignatureFragment (com.pspdfkit.ui.signatures, not on Maven Central): renders nothing.
package com.pspdfkit.ui.signatures;

/** The signing dialog: as the signature picker, it keeps its signature storage. */
public class ElectronicSignatureFragment extends SignaturePickerFragment {
    /** The fragment's internal listener (renamed), as the picker's. */
    public static class RemoteActionCompatParcelizer extends SignaturePickerFragment.read {
        public RemoteActionCompatParcelizer(ElectronicSignatureFragment fragment) {
            super(fragment);
        }
    }
}
