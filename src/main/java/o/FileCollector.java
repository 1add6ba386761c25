package o;

import java.io.File;

public interface FileCollector {

    public interface Factory {
        FileCollector create();
    }

    /**
     * Decides for each file whether collect includes it.
     */
    public interface Filter {
        boolean accept(File file);
    }

    void collect(FileKey key, Filter filter);

    File locate(FileKey key);
}
