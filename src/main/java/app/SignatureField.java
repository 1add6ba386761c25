/*
 * Signature-type form field wrapping a SignatureElement. getOverlappingSignature asks the native
 * form field for the ink and stamp signatures that overlap it, then resolves one of them to an
 * annotation through the internal document. getSignatureInfo and isSigned first check uf.j().f().
 * When that returns false, they throw InvalidPSPDFKitLicenseException instead of reading the
 * element's signature info.
 */
package app;

import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException;
import com.pspdfkit.forms.FormType;
import com.pspdfkit.internal.ld;
import com.pspdfkit.internal.s1;
import com.pspdfkit.internal.uf;
import com.pspdfkit.signatures.DigitalSignatureInfo;

import java.util.ArrayList;

public class SignatureField extends FormFieldBase {
    SignatureField(SignatureElement element, FormFieldState state) {
        super(element, state);
    }

    public final PdfAnnotation getOverlappingSignature() {
        ld internalDocument = this.fieldData.document.getInternalDocument();
        // No internal document means no overlapping signature can be resolved, so null is
        // returned.
        if (internalDocument == null) {
            return null;
        }
        // The native lookup receives the property value stored at key 0, with Integer.MIN_VALUE as
        // the fallback.
        ArrayList<Integer> overlappingInkAndStampSignatureIds = ((SignatureElement) super.getFormElement()).formField.getNativeFormField().getOverlappingInkAndStampSignatureIds(this.fieldData.properties.a(0, Integer.MIN_VALUE).intValue());
        // When nothing overlaps, the result is null.
        if (overlappingInkAndStampSignatureIds.isEmpty()) {
            return null;
        }
        // Only the first overlapping id is resolved; any later ids are ignored. The property at
        // key 1 supplies the other argument of the lookup.
        return ((s1) internalDocument.c()).getAnnotation(this.fieldData.properties.a(1, Integer.MIN_VALUE).intValue(), overlappingInkAndStampSignatureIds.get(0).intValue());
    }

    @Override
    public final FormType getType() {
        return FormType.SIGNATURE;
    }

    public final SignatureElement getSignatureElement() {
        return (SignatureElement) super.getFormElement();
    }

    public final DigitalSignatureInfo getSignatureInfo() {
        SignatureElement signatureElement = (SignatureElement) super.getFormElement();
        if (uf.j().f()) {
            return signatureElement.signatureInfo;
        }
        throw new InvalidPSPDFKitLicenseException("Retrieving digital signature information of a form field requires the digital signature feature in your license.");
    }

    public final boolean isSigned() {
        SignatureElement signatureElement = (SignatureElement) super.getFormElement();
        if (uf.j().f()) {
            byte[] bArr = signatureElement.signatureInfo.write;
            // The field counts as signed only when the signature info's write bytes are present
            // and non-empty.
            if (bArr == null || bArr.length <= 0) {
                return false;
            }
            return true;
        }
        throw new InvalidPSPDFKitLicenseException("Retrieving digital signature information of a form field requires the digital signature feature in your license.");
    }
}
