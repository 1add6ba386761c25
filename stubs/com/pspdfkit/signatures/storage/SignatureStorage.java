// Stand-in for PSPDFKit's signature storage (com.pspdfkit.signatures.storage, not on Maven Central): keeps the signatures in memory.
package com.pspdfkit.signatures.storage;

import com.pspdfkit.internal.ik;
import com.pspdfkit.signatures.Signature;

import java.util.ArrayList;
import java.util.List;

/** The signatures the user saved, in the order they were added. */
public class SignatureStorage {
    private final List<Signature> signatures = new ArrayList<>();

    /** Adds the given signatures. */
    public synchronized void addSignatures(List<Signature> added) {
        ik.a(added, "signatures");
        signatures.addAll(added);
    }

    /** Removes one signature. */
    public synchronized void removeSignature(Signature signature) {
        ik.a(signature, "signature");
        signatures.remove(signature);
    }
}
