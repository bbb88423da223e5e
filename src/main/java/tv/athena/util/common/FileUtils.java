package tv.athena.util.common;

import java.io.File;

/**
 * File existence, size and deletion helpers. Blank paths count as missing files.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** Asked before an existing target is overwritten; true allows it. */
    public interface OnReplaceListener {
        boolean onReplace();
    }

    public static boolean isFileExists(final String filePath) {
        File file = FileIoUtils.getFileByPath(filePath);
        return file != null && file.exists();
    }

    /** Deletes the folder at {@code dirPath} with everything in it; true when nothing is left. */
    public static boolean deleteDir(final String dirPath) {
        return deleteDir(FileIoUtils.getFileByPath(dirPath));
    }

    public static boolean deleteDir(final File dir) {
        if (dir == null) return false;
        if (!dir.exists()) return true;
        if (!dir.isDirectory()) return false;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    if (!file.delete()) return false;
                } else if (file.isDirectory()) {
                    if (!deleteDir(file)) return false;
                }
            }
        }
        return dir.delete();
    }

    /** Total size in bytes of the files under the folder at {@code dirPath}; 0 when missing. */
    public static long getDirLength(final String dirPath) {
        return getDirLength(FileIoUtils.getFileByPath(dirPath));
    }

    public static long getDirLength(final File dir) {
        if (dir == null || !dir.isDirectory()) return 0;
        long len = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                len += file.isDirectory() ? getDirLength(file) : file.length();
            }
        }
        return len;
    }
}
