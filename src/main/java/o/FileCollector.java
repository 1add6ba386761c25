/*
 * Declares lookup of a File by CacheKey and a collect call taking a per-file Filter, plus a
 * Factory.
 */
package o;

import java.io.File;

public interface FileCollector {

    public interface Factory {
        FileCollector create();
    }

    public interface Filter {
        boolean accept(File file);
    }

    void collect(CacheKey key, Filter filter);

    File locate(CacheKey key);
}
