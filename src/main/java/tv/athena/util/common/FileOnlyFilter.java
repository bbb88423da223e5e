/*
 * FileFilter that keeps regular files, rejecting directories and paths that do not exist.
 */
package tv.athena.util.common;

import java.io.File;
import java.io.FileFilter;

final class FileOnlyFilter implements FileFilter {
    public FileOnlyFilter() {
    }

    @Override
    public boolean accept(File file) {
        return file.isFile();
    }
}
