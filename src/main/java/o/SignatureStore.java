/*
 * Contract for loading and saving PDF signatures; every operation may throw any Exception.
 */
package o;

import com.pspdfkit.signatures.Signature;

import java.util.List;

public interface SignatureStore {
    List<Signature> loadSignatures() throws Exception;

    void saveSignatures(List<Signature> list) throws Exception;

    void read(Signature signature) throws Exception;
}
