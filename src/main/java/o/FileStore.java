/*
 * Contract for a store that reports readiness, checks keys, saves session data or a path, and
 * hands out a FileSource for a key.
 */
package o;

import com.google.firebase.crashlytics.internal.model.StaticSessionData;

public interface FileStore {
    boolean isReady();

    boolean contains(String key);

    void save(String sessionId, String cloneUrl, long indexOffset, StaticSessionData fileMetadata);

    void save(String path);

    FileSource get(String key);
}
