// Stand-in for the AutoValue base of PSPDFKit's ElectronicSignatureOptions (com.pspdfkit, not on Maven Central):
// the value class that holds the options as given.
package com.pspdfkit.ui.signatures;

import com.pspdfkit.configuration.signatures.SignatureColorOptions;
import com.pspdfkit.configuration.signatures.SignatureCreationMode;
import com.pspdfkit.configuration.signatures.SignatureSavingStrategy;

import java.util.List;
import java.util.Objects;

/**
 * Unlike a class AutoValue generates, this one has no toString, so options print as Object's
 * default text.
 */
abstract class $AutoValue_ElectronicSignatureOptions extends ElectronicSignatureOptions {
    private final SignatureSavingStrategy savingStrategy;
    private final SignatureColorOptions signatureColorOptions;
    private final List<SignatureCreationMode> signatureCreationModes;

    $AutoValue_ElectronicSignatureOptions(SignatureSavingStrategy savingStrategy,
            SignatureColorOptions signatureColorOptions, List<SignatureCreationMode> signatureCreationModes) {
        this.savingStrategy = Objects.requireNonNull(savingStrategy, "Null savingStrategy");
        this.signatureColorOptions = Objects.requireNonNull(signatureColorOptions, "Null signatureColorOptions");
        this.signatureCreationModes = Objects.requireNonNull(signatureCreationModes, "Null signatureCreationModes");
    }

    @Override
    public SignatureSavingStrategy getSavingStrategy() {
        return savingStrategy;
    }

    @Override
    public SignatureColorOptions getSignatureColorOptions() {
        return signatureColorOptions;
    }

    @Override
    public List<SignatureCreationMode> getSignatureCreationModes() {
        return signatureCreationModes;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ElectronicSignatureOptions)) {
            return false;
        }
        ElectronicSignatureOptions that = (ElectronicSignatureOptions) o;
        return savingStrategy.equals(that.getSavingStrategy())
                && signatureColorOptions.equals(that.getSignatureColorOptions())
                && signatureCreationModes.equals(that.getSignatureCreationModes());
    }

    /**
     * Equal options get equal hashes, but the numbers differ from an AutoValue-generated hashCode,
     * which folds the fields with its own multiply-and-XOR steps.
     */
    @Override
    public int hashCode() {
        return Objects.hash(savingStrategy, signatureColorOptions, signatureCreationModes);
    }
}
