/*
 * Turns cache keys into hex strings of their SHA-256 digests. Up to 1000 results are kept in an
 * LRU cache, and the MessageDigest instances come from a thread-safe pool of holders built by
 * DigestHolderFactory.
 */
package o;

import androidx.core.util.Pools;
import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.Util;
import com.bumptech.glide.util.pool.FactoryPools;
import com.bumptech.glide.util.pool.StateVerifier;

import java.security.MessageDigest;

public final class DigestCache {
    /**
     * Glide's LruCache counts each entry as size one by default, so this limit caps the cache at
     * 1000 keys.
     */
    private final LruCache<CacheKey, String> cache = new LruCache<>(1000L);
    /**
     * At most 10 idle holders are kept; when the pool is empty, acquire builds a new one through
     * the factory.
     */
    private final Pools.Pool<DigestHolder> digestPool = FactoryPools.threadSafe(10, new DigestHolderFactory());

    public final String getSafeKey(CacheKey key) {
        String str;
        // The lock covers only the lookup and the insert, so hashing happens outside it, and two
        // threads missing on the same key can both compute and store a digest.
        synchronized (this.cache) {
            str = this.cache.get(key);
        }
        if (str == null) {
            str = calculateSafeKey(key);
        }
        // This also runs on a hit, putting the same value back in.
        synchronized (this.cache) {
            this.cache.put(key, str);
        }
        return str;
    }

    private String calculateSafeKey(CacheKey key) {
        Object instance = this.digestPool.acquire();
        if (instance != null) {
            DigestHolder digestHolder = (DigestHolder) instance;
            try {
                key.updateDigest(digestHolder.digest);
                // digest() resets the MessageDigest as it finishes, so the holder goes back to the
                // pool ready for its next key.
                return Util.sha256BytesToHex(digestHolder.digest.digest());
            } finally {
                // The holder is returned even when updateDigest throws.
                this.digestPool.release(digestHolder);
            }
        } else {
            throw new NullPointerException("Argument must not be null");
        }
    }

    static final class DigestHolder implements FactoryPools.Poolable {
        private final StateVerifier builder = StateVerifier.newInstance();
        final MessageDigest digest;

        DigestHolder(MessageDigest messageDigest) {
            this.digest = messageDigest;
        }

        @Override
        public final StateVerifier getVerifier() {
            return this.builder;
        }
    }
}
