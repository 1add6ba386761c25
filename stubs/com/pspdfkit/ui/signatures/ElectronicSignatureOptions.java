// Stand-in for PSPDFKit's ElectronicSignatureOptions (com.pspdfkit, not on Maven Central): only the members this
// project's files use.
package com.pspdfkit.ui.signatures;

import android.os.Parcelable;

import com.pspdfkit.configuration.signatures.SignatureColorOptions;
import com.pspdfkit.configuration.signatures.SignatureCreationMode;
import com.pspdfkit.configuration.signatures.SignatureSavingStrategy;

import java.util.List;

/** How the electronic signature dialog lets the user make and keep signatures. */
public abstract class ElectronicSignatureOptions implements Parcelable {
    public abstract SignatureSavingStrategy getSavingStrategy();

    public abstract SignatureColorOptions getSignatureColorOptions();

    public abstract List<SignatureCreationMode> getSignatureCreationModes();
}
