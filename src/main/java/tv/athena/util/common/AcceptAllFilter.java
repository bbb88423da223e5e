/*
 * FileFilter that returns true for every file, so nothing is filtered out.
 */
package tv.athena.util.common;

import java.io.File;
import java.io.FileFilter;

final class AcceptAllFilter implements FileFilter {
    public AcceptAllFilter() {
    }

    @Override
    public boolean accept(File pathname) {
        return true;
    }
}
