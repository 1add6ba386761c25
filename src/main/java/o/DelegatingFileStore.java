/*
 * Wraps a file store that becomes available later behind the FileStore interface. Reads go to the
 * store currently held in an atomic reference; while that reference is empty, they report not
 * ready, contain nothing, or return a source whose files are all null. Writes are queued on the
 * deferred provider instead, so each save runs once the real store is ready, even if the caller
 * saved before that point.
 */
package o;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

public final class DelegatingFileStore implements FileStore {

    private static final FileSource EMPTY_SOURCE = new EmptyFileSource();
    /**
     * Empty until a store is placed here; every read method checks for null, so callers never see
     * a missing store as an exception.
     */
    final AtomicReference<FileStore> delegate = new AtomicReference<>(null);
    private final Deferred<FileStore> deferred;


    public DelegatingFileStore(Deferred<FileStore> delegate) {
        deferred = delegate;
        // Registers the setter during construction, so readiness is observed from the start.
        delegate.whenReady(new FileStoreSetter(this));
    }

    @Override
    public final boolean isReady() {
        FileStore store = delegate.get();
        return store != null && store.isReady();
    }

    @Override
    public final boolean contains(String lang) {
        FileStore store = delegate.get();
        return store != null && store.contains(lang);
    }

    @Override
    public final void save(final String sessionId, final String cloneUrl, final long indexOffset, final FileMetadata fileMetadata) {
        // The guard check runs on the caller's thread before queuing, not when the deferred save
        // later executes.
        StoreGuard.assertOpen();
        deferred.whenReady(new DependencyHandle() {
            @Override
            public final void handle(o.Promise cProvider) {
                ((FileStore) cProvider.get()).save(sessionId, cloneUrl, indexOffset, fileMetadata);
            }
        });
    }

    @Override
    public final void save(final String path) {
        deferred.whenReady(new DependencyHandle() {

            @Override
            public final void handle(o.Promise provider) {
                ((FileStore) provider.get()).save(path);
            }
        });
    }

    @Override
    public final FileSource get(String lang) {
        FileStore store = delegate.get();
        // Falls back to a shared source whose files are all null, so callers get a FileSource even
        // before the store arrives.
        return store == null ? EMPTY_SOURCE : store.get(lang);
    }

    /**
     * Stateless placeholder returned while no store is available; one static instance serves every
     * caller.
     */
    static final class EmptyFileSource implements FileSource {

        @Override
        public final File getCacheFile() {
            return null;
        }

        @Override
        public final File getBackupFile() {
            return null;
        }

        @Override
        public final File getDataFile() {
            return null;
        }

        @Override
        public final File getLockFile() {
            return null;
        }

        @Override
        public final File getRootDir() {
            return null;
        }

        @Override
        public final File getTempFile() {
            return null;
        }
    }

}
