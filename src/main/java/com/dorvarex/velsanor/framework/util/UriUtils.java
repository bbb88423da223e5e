/*
 * Reads URI schemes with null handling and holds the path of the contacts display-photo URI.
 */
package com.dorvarex.velsanor.framework.util;

import android.net.Uri;
import android.provider.ContactsContract;

public class UriUtils {
    /**
     * Path of the contacts display photo URI.
     */
    public static final String displayPhotoPath = Uri.withAppendedPath(ContactsContract.AUTHORITY_URI, "display_photo").getPath();

    /**
     * The comparison is case-sensitive, so a scheme of "HTTP" returns false. A null Uri gives a
     * null scheme and therefore false.
     */
    public static boolean isHttpUri(Uri uri) {
        String scheme = getScheme(uri);
        return "https".equals(scheme) || "http".equals(scheme);
    }

    public static String getScheme(Uri uri) {
        return uri == null ? null : uri.getScheme();
    }
}
