/*
 * Appends a resize query to image URLs unless a config flag hands that to ImageUrlUtils, counts
 * whole 365-day periods since a timestamp, and converts yyyy/MM/dd strings to and from epoch
 * milliseconds in the default time zone.
 */
package com.dorvarex.velsanor.framework.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dorvarex.velsanor.framework.appconfig.AppConfigKey;
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import app.log2.Log2;

public class DateAndUrlUtils {
    /**
     * Cannot be instantiated.
     */
    public DateAndUrlUtils() {
        // Throwing keeps the class static-only, even when the constructor is reached through
        // reflection.
        throw new UnsupportedOperationException("cannot instantiate!!");
    }

    @Nullable
    public static String formatOssUrl(@Nullable String path, int width, int height) {
        // With this flag on, the input goes straight to ImageUrlUtils and none of the checks below
        // run.
        boolean cache = AppConfigV2.INSTANCE.getBoolean(AppConfigKey.OSS_FORMAT_APPEND);
        if (cache) {
            return ImageUrlUtils.resizeImageUrl(path, width, height);
        } else {
            if (path == null)
                return null;

            if (TextUtils.isEmpty(path))
                return "";

            String retVal = path;
            // A zero in either dimension returns the path unchanged.
            if (width != 0 && height != 0) {
                StringBuilder builder = new StringBuilder();
                // Example: a.jpg?v=1 at 100x200 becomes
                // a.jpg?v=1&x-oss-process=image/resize,w_100,h_200.
                builder.append(retVal).append(retVal.contains("?") ? "&" : "?").append("x-oss-process=image/resize,w_").append(width).append(",h_").append(height);
                retVal = builder.toString();
                Log2.info("formatUrl", "url:" + retVal);
            }
            return  retVal;
        }
    }

    /**
     * Integer division truncates toward zero, so 1.9 periods gives 1, and a timestamp less than
     * one period in the future gives 0.
     */
    public static long yearsSince(long timeStamp) {
        long delta = System.currentTimeMillis() - timeStamp;
        // 365 days in milliseconds
        return delta / 31536000000L;
    }

    /**
     * @param date e.g. 1997/08/19
     * @return timestamp of the parsed date, or of now if parsing fails
     */
    public static long parseDate(String date) {
        Date birthdayDate = new Date();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");   //将字符串转换为时间日期
            // Parsing is lenient by default, so 1997/13/01 rolls over to 1998/01/01.
            birthdayDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return birthdayDate.getTime();
    }

    /**
     * @return format time string. dateformat=yyyy/MM/dd
     */
    public static String formatDate(long timeStamp) {
        // A fresh formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        return sdf.format(new Date(timeStamp));
    }
}
