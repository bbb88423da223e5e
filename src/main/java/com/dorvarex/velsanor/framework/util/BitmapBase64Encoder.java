/*
 * Compresses a bitmap to JPEG and returns the bytes as Base64 with no line breaks. It returns null
 * for a null bitmap or on an IOException.
 */
package com.dorvarex.velsanor.framework.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapBase64Encoder {

    public static String compressToBase64(Bitmap bitmap) {
        if (bitmap != null) {
            String encodeValue = null;
            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                int quality = 80;
                // While the JPEG is over 1000 KB (integer division, so anything up to 1,025,023
                // bytes passes), it recompresses at quality 80, 60, 40, 20 and then 0, stopping as
                // soon as the result is small enough. After the pass at quality 0 the loop ends
                // whatever the size.
                while (baos.toByteArray().length / 1024 > 1000 && quality >= 0) { // 图片大小大于1000KB
                    // 清空outputStream
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    quality -= 20;// 每次都减少20
                }
                baos.flush();
                baos.close();
                // close has no effect on a ByteArrayOutputStream, so its bytes can still be read
                // here after closing.
                encodeValue = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return encodeValue;
        } else {
            return null;
        }
    }
}
