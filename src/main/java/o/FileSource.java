package o;

import java.io.File;

/**
 * The files one native crash session keeps; any of them may be null when the session has none.
 */
public interface FileSource {
    File getCacheFile();

    File getBackupFile();

    File getDataFile();

    File getLockFile();

    File getRootDir();

    File getTempFile();
}
