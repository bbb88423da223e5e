/*
 * Builds a device identifier from the telephony device ID, the SIM serial number and the secure
 * Android ID, hashed with MD5 to 32 lowercase hex characters. The two telephony readers get the
 * service through AppContext.appContext. They return the empty string when the service is missing,
 * the read yields null or a SecurityException is thrown.
 */
package com.dorvarex.velsanor.framework.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.lorranex.meta.privacy.fix.TelephonyPrivacyFix;
import com.lorranex.meta.privacy.fix.SecureSettingsPrivacyFix;
import tv.athena.util.AppContext;
import app.log2.Log2;

public class UuidUtils {

    public static String tag = "UUidUtil";

    public static boolean initialized;

    /**
     * Returns the MD5 of src's UTF-8 bytes as 32 lowercase hex characters, or null if hashing
     * fails, including for a null src.
     */
    public static String md5Hex(String src) {
        char[] DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            byte [] bs = src.getBytes("UTF-8");
            java.security.MessageDigest md5 = java.security.MessageDigest.getInstance("MD5");
            md5.update(bs);
            byte[] bytes = md5.digest();
            int j = bytes.length;
            char[] charChar = new char[j * 2];
            int k = 0;
            for (int i = 0; i < bytes.length; i++) {
                byte byte0 = bytes[i];
                // byte0 is sign-extended to int, but >>> 4 followed by & 0xf keeps only the high
                // nibble. So (byte)0xA5 gives 'a' and then '5'.
                charChar[k++] = DIGITS[byte0 >>> 4 & 0xf];
                charChar[k++] = DIGITS[byte0 & 0xf];
            }
            return new String(charChar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the SIM serial, or "" if the service is unavailable, the read returns null or a
     * SecurityException is thrown. Any other exception reaches the caller.
     */
    public static String getSimSerialNumber() {
        TelephonyManager telephonyManager = (TelephonyManager) AppContext.appContext.getSystemService(Context.TELEPHONY_SERVICE);
        String simSerialNumber = null;
        try {
            if (telephonyManager != null) {
                simSerialNumber = TelephonyPrivacyFix.getSimSerialNumber(telephonyManager);
            }
        } catch (SecurityException e) {
            Log2.error(tag,"getSimSerialNumber="+e.getMessage());
            simSerialNumber = "";
        }
        Log2.info(tag,"simSerialNumber="+(simSerialNumber != null ? "***" : null));
        return simSerialNumber != null ? simSerialNumber : "";
    }

    public static String getDeviceId() {
        TelephonyManager telephonyManager = (TelephonyManager) AppContext.appContext.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = null;
        try {
            if (telephonyManager != null) {
                deviceId = TelephonyPrivacyFix.getDeviceId(telephonyManager);
            }
        } catch (SecurityException se) {
            Log2.error(tag,"getDeviceId error : " + se.getMessage());
            deviceId = "";
        }
        Log2.info(tag,"getDeviceId=" + (deviceId != null ? "***" : null));
        return deviceId != null ? deviceId : "";
    }

    /**
     * 获取设备唯一id,
     * <p>
     * 由 AndroidID、DeviceID 与 SimSerialNumber 组成 UUID 后取 MD5
     */
    public static String getUuid() {
        String m_szDevIDShort = "";
        String temp = "";
        String m_szAndroidID = "";
        String m_szUUid;

        m_szDevIDShort += getDeviceId();
        temp += getSimSerialNumber();

        // Appending to "" turns a null result into the text "null", so the hashCode call below
        // never sees null.
        m_szAndroidID += SecureSettingsPrivacyFix.getString(AppContext.appContext.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

        // Packs three String.hashCode values into the UUID. The Android ID hash fills the most
        // significant 64 bits. The device ID hash is shifted into the top 32 bits of the least
        // significant 64, and the SIM serial hash is OR-ed into the bottom. Because
        // String.hashCode depends only on the characters, the same three inputs always give the
        // same identifier.
        java.util.UUID deviceUuid = new java.util.UUID(m_szAndroidID.hashCode(), ((long) m_szDevIDShort.hashCode() << 32) | temp.hashCode());
        m_szUUid = deviceUuid.toString();
        m_szUUid = md5Hex(m_szUUid);
        Log2.info(tag,"uuid=" + m_szUUid);
        return m_szUUid;
    }
}
