/*
 * Accepts file names that FileNames.matches approves, whatever the directory.
 */
package o;

import java.io.File;
import java.io.FilenameFilter;

public final class FileNameFilter implements FilenameFilter {
    @Override
    public final boolean accept(File dir, String name) {
        return FileNames.matches(name);
    }
}
