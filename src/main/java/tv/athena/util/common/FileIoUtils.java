/*
 * Detects image types and file extensions from paths and streams. getImageTypeOfPath turns a path
 * into a File, getFileImageType opens it and reads up to eight header bytes via
 * getImageTypeFromStream, and getImageType matches them against JPEG, GIF, PNG and BMP signatures.
 * If nothing matches or reading fails, the upper-cased file extension is returned instead.
 */
package tv.athena.util.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件流相关工具类<br>
 *
 */
public final class FileIoUtils {

    public FileIoUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Null, empty and all-whitespace strings count as blank; " \t" is blank, " a" is not.
     */
    public static boolean isBlank(final String s) {
        if (s == null) return true;
        final int len = s.length();
        for (int i = 0; i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取文件扩展名
     *
     * @param filePath 文件路径
     * @return 文件扩展名
     */
    public static String getFileExtension(final String filePath) {
        // Blank input comes back unchanged, so null yields null.
        if (isBlank(filePath)) return filePath;
        int lastPoi = filePath.lastIndexOf('.');
        int lastSep = filePath.lastIndexOf(File.separator);
        // A dot before the last separator belongs to a directory: for a/b.c/d the dot is at 3 and
        // the separator at 5, so the result is empty.
        if (lastPoi == -1 || lastSep >= lastPoi) return "";
        return filePath.substring(lastPoi + 1);
    }

    /**
     * 根据文件路径获取图片类型
     *
     * @param filePath 文件路径
     * @return 图片类型
     */
    public static String getImageTypeOfPath(final String filePath) {
        return getFileImageType(getFileByPath(filePath));
    }

    /**
     * 根据文件获取图片类型
     *
     * @param file 文件
     * @return 图片类型
     */
    public static String getFileImageType(File file) {
        // A null file, as from a blank path, gives an empty string.
        if (file == null) return "";
        String fileType = null;
        InputStream fis = null;
        try {
            fis = new FileInputStream(file);
            fileType = getImageTypeFromStream(fis);
            if (fileType != null) {
                return fileType;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached when the file cannot be opened or no signature matches; a text file named x.png
        // thus gives PNG.
        return getFileExtension(file.getAbsolutePath()).toUpperCase();
    }

    public static String getImageTypeFromStream(InputStream fis) {
        if (fis == null) {
            return null;
        }
        int BOUNDARY_LENGTH = 8;
        String d = null;
        try {
            byte[] b = new byte[BOUNDARY_LENGTH];
            // One read may fill fewer than eight bytes; the checks then see the rest of the buffer
            // as zeros.
            if (fis.read(b, 0, b.length) != -1) { // 读取标识位
                d = getImageType(b);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return d;

    }

    /**
     * 根据流判断图片类型
     *
     * @param b 字节数组
     */
    public static String getImageType(byte[] b) {
        // A null result makes getFileImageType fall back to the extension.
        if (isJpeg(b)) {
            return "JPEG";
        }

        if (isGif(b)) {
            return "GIF";
        }

        if (isPng(b)) {
            return "PNG";
        }

        if (isBmp(b)) {
            return "BMP";
        }
        return null;
    }

    /**
     * 判断是否是jpg类型
     *
     * @param b 字节数组
     */
    public static boolean isJpeg(byte[] b) {
        // Only the two-byte start marker is checked.
        return b.length >= 2
                && (b[0] == (byte) 0xFF) && (b[1] == (byte) 0xD8);
    }

    /**
     * 是否是gif类型
     *
     * @param b 字节数组
     */
    public static boolean isGif(byte[] b) {
        // Accepts both the 87a and 89a headers.
        return b.length >= 6
                && b[0] == 'G' && b[1] == 'I' && b[2] == 'F'
                && b[3] == '8' && (b[4] == '7' || b[4] == '9') && b[5] == 'a';
    }

    /**
     * 是否是png类型
     *
     * @param b 字节数组
     */
    public static boolean isPng(byte[] b) {
        // All eight signature bytes must match, so a shorter buffer is rejected.
        return (b.length >= 8) && (b[0] == (byte) 137 && b[1] == (byte) 80
                && b[2] == (byte) 78 && b[3] == (byte) 71 && b[4] == (byte) 13
                && b[5] == (byte) 10 && b[6] == (byte) 26 && b[7] == (byte) 10);
    }

    /**
     * 是否是bmp类型
     *
     * @param b 字节数组
     */
    public static boolean isBmp(byte[] b) {
        // Only two bytes are checked, so any data starting with them counts as BMP.
        return b.length >= 2 && (b[0] == 0x42) && (b[1] == 0x4d);
    }

    public static File getFileByPath(final String filePath) {
        // Blank paths map to null, which getFileImageType turns into an empty string.
        return isBlank(filePath) ? null : new File(filePath);
    }
}
