// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central): written from its callers in
// this project, only the members they call. It renders nothing.
package com.pspdfkit.exceptions;

/** Thrown when the licence does not hold the feature a call needs. */
public class InvalidPSPDFKitLicenseException extends PSPDFKitException {
    public InvalidPSPDFKitLicenseException(String message) {
        super(message);
    }
}
