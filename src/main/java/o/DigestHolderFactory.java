/*
 * Supplies DigestCache's pool with holders, each wrapping a new SHA-256 MessageDigest.
 */
package o;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class DigestHolderFactory implements com.bumptech.glide.util.pool.FactoryPools.Factory {

    @Override
    public final Object create() {
        return createHolder();
    }

    private static DigestCache.DigestHolder createHolder() {
        try {
            return new DigestCache.DigestHolder(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            // The checked exception is rethrown unchecked so create() keeps the Factory signature.
            throw new RuntimeException(e);
        }
    }
}
