/*
 * Accepts directory entries whose name passes LogFileManager's name test; the directory argument
 * is ignored.
 */
package o;

import java.io.File;
import java.io.FilenameFilter;

public final class LogFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(File file, String s) {
        return LogFileManager.access$5100(s);
    }
}
