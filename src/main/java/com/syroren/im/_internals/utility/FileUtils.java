/*
 * File and URL checks: image detection from a file's first four bytes, extension tests on path or
 * URL strings, and existence and web-URL tests. readHeaderHex reads the bytes, toHex turns them
 * into an uppercase hex string, and isImageFile compares that string with the FileType signatures.
 * isMp4 and isAac delegate to hasExtension with a fixed lowercase extension.
 */
package com.syroren.im._internals.utility;

import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.URLUtil;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileUtils {
    public FileUtils() {
    }

    public enum FileType {
        JPG("FFD8FF"), PNG("89504E47"), BMP("424D");

        private final String header;

        FileType(String header) {
            this.header = header;
        }

        public String getHeader() {
            return header;
        }
    }

    @Nullable
    public static String readHeaderHex(File file) {
        if (file == null) {
            return null;
        }

        FileInputStream inStream = null;
        try {
            inStream = new FileInputStream(file);
            // A single read may fill fewer than four bytes, for example from a shorter file; the
            // rest stay zero and show as 00 in the hex.
            byte[] buffer = new byte[4];
            //noinspection ResultOfMethodCallIgnored
            inStream.read(buffer, 0, 4);
            return toHex(buffer);
        } catch (IOException ignore) {
            // Any open or read failure, such as a missing file, yields null, which isImageFile
            // treats as not an image.
            return null;
        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }
            } catch (IOException ignore) {
            }
        }
    }

    public static boolean isImageFile(File file) {
        String code = readHeaderHex(file);
        if (TextUtils.isEmpty(code)) {
            return false;
        }

        // A signature shorter than the 8 hex characters matches as a prefix.
        return code.startsWith(FileType.JPG.getHeader())
                || code.startsWith(FileType.PNG.getHeader())
                || code.startsWith(FileType.BMP.getHeader());
    }

    @Nullable
    public static String toHex(byte[] buffer) {
        if (buffer == null || buffer.length <= 0) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        for (byte b : buffer) {
            // Masking with 0xFF keeps negative bytes from sign-extending, and a single digit gets
            // a leading zero: bytes 0x0A and 0xF3 give 0AF3.
            String hv = Integer.toHexString(b & 0xFF).toUpperCase();
            if (hv.length() < 2) {
                sb.append(0);
            }
            sb.append(hv);
        }
        return sb.toString();
    }

    public static boolean hasExtension(String url, String extension) {
        // An empty wanted extension accepts any URL, even an empty one.
        if (TextUtils.isEmpty(extension)) {
            return true;
        }

        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // The text after the last dot is the extension; a dot at index 0 or no dot means none. The
        // compare is exact after lowercasing the URL part, so "clip.MP4" matches "mp4" but
        // "clip.mp4?x=1" does not.
        int end = url.lastIndexOf(".");
        String ext;
        if (end > 0) {
            ext = url.substring(end + 1);
        } else {
            return false;
        }

        if (TextUtils.isEmpty(ext)) {
            return false;
        }

        return extension.equals(ext.toLowerCase());
    }

    public static boolean isExistingFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() && !file.isDirectory();
    }

    public static boolean isWebUrl(String url) {
        return Patterns.WEB_URL.matcher(url).matches()
                || URLUtil.isValidUrl(url);
    }

    public static boolean isNotWebUrl(String localUrl) {
        return !isWebUrl(localUrl);
    }

    public static boolean isMp4(String ma) {
        return FileUtils.hasExtension(ma, "mp4");
    }

    public static boolean isAac(String audio) {
        return FileUtils.hasExtension(audio, "aac");
    }

}
