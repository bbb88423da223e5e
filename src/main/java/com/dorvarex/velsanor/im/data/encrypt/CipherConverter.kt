/*
 * Stores Int, Long and String wrapper values in encoded form through Room type converters, and
 * reverses the encoding when rows are read. The from* converters run on write: numbers are
 * multiplied, offset and pushed past half their type's range, while strings are AES-encrypted,
 * Base64-encoded and wrapped in the start and end markers. The to* converters run on read and undo
 * this only when a value has the encoded shape, so plain values pass through unchanged. Two LRU
 * caches held by this object keep string results in each direction.
 */
package com.dorvarex.velsanor.im.data.encrypt

import android.annotation.SuppressLint
import android.util.Base64
import android.util.LruCache
import androidx.room.TypeConverter
import app.log2.Log2
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import tv.athena.util.AppContext

/**
 * 和[CipherString] [CipherInt] [CipherLong]相关的TypeConverter
 */
internal object CipherConverter {
    /**
     * 缓存，加快访问速度
     */
    private val decryptLruCache = LruCache<String, String>(1000)
    /**
     * Keyed by plaintext and valued by Base64 ciphertext, the reverse of decryptLruCache; LruCache
     * counts entries here, so each cache holds at most 1000 pairs.
     */
    private val encryptLruCache = LruCache<String, String>(1000)

    /**
     * Read side for Int columns: a stored value above cipherIntSignMAX or below cipherIntSignMIN
     * is taken as encoded and decoded, and anything between them is returned as is. Example:
     * stored 1073891095 gives (1073891095 - 1073741823 - 148645) / 627 = 627 / 627 = 1.
     */
    @TypeConverter
    fun toCipherInt(value: Int): CipherInt {
        var result = value
        if (value>=0 && value > CipherManager.cipherIntSignMAX) {
            // Integer division, so only values produced by fromCipherInt decode exactly.
            result = (value - CipherManager.cipherIntSignMAX - CipherManager.cipherIntMagic2)/ CipherManager.cipherIntMagic1
            if(AppContext.isDebuggable)Log2.info(CipherManager.TAG, "decrypt (>=0)int $value -> $result")
        }else if(value < 0 && value < CipherManager.cipherIntSignMIN){
            // The offset is added back because the encoder subtracted it: stored -1073891096 gives
            // (-1073891096 + 1073741824 + 148645) / 627 = -627 / 627 = -1.
            result = (value - CipherManager.cipherIntSignMIN + CipherManager.cipherIntMagic2)/ CipherManager.cipherIntMagic1
            if(AppContext.isDebuggable)Log2.info(CipherManager.TAG, "decrypt (<0)int $value -> $result")
        }else{
            if(AppContext.isDebuggable)Log2.info(CipherManager.TAG, "decrypt (no cipher)int $value -> $value")
        }
        return result.toCipherInt()
    }


    /**
     * Same scheme as toCipherInt, using the Long bounds, multiplier and offset.
     */
    @TypeConverter
    fun toCipherLong(value: Long): CipherLong {
        var result = value
        if (value>=0 && value > CipherManager.cipherLongSingMAX){
            result = (value - CipherManager.cipherLongSingMAX - CipherManager.cipherLongMagic2)/CipherManager.cipherLongMagic1
            if(AppContext.isDebuggable) Log2.info(CipherManager.TAG, "decrypt (>=0)long $value -> $result")
        }else if(value < 0 && value < CipherManager.cipherLongSingMIN){
            result = (value - CipherManager.cipherLongSingMIN + CipherManager.cipherLongMagic2)/CipherManager.cipherLongMagic1
            if(AppContext.isDebuggable)  Log2.info(CipherManager.TAG, "decrypt (<0)long $value -> $result")
        }else{
            if(AppContext.isDebuggable) Log2.info(CipherManager.TAG, "decrypt (no cipher)long $value -> $value")
        }
        return result.toCipherLong()
    }

    /**
     * Only text wrapped in both markers is decrypted; other text is returned unchanged, and a
     * failed decryption yields an empty string.
     */
    @TypeConverter
    fun toCipherString(value: String): CipherString {
        var result = value
        if(value.startsWith(CipherManager.cipherStringStart) && value.endsWith(CipherManager.cipherStringEnd)){
            // Strips both markers, leaving only the Base64 ciphertext.
            result = value.substring(
                CipherManager.cipherStringStart.length,
                value.length - CipherManager.cipherStringEnd.length
            )
            result = decrypt(result)
        }
        return result.toCipherString()
    }

    /**
     * Write side for Int: a non-negative source becomes source * 627 + 148645 + cipherIntSignMAX,
     * and a negative one becomes source * 627 - 148645 + cipherIntSignMIN, so encoded values land
     * outside the plain range that toCipherInt leaves alone. Example: 1 becomes 627 + 148645 +
     * 1073741823 = 1073891095, and 0 becomes 1073890468.
     */
    @TypeConverter
    fun fromCipherInt(value: CipherInt): Int {
        val source = value.get()
        // Within these bounds the scaled result cannot overflow Int; a source outside them is
        // logged in every build and stored unencoded.
        if( source > 1048576 ||
            source < -1048577
        ){
            Log2.info(CipherManager.TAG, "$source over max and min,error!!!")
            return value.get()
        }
        val result = if(source >=0){
            source * CipherManager.cipherIntMagic1 + CipherManager.cipherIntMagic2 + CipherManager.cipherIntSignMAX
        }else{
            source * CipherManager.cipherIntMagic1 - CipherManager.cipherIntMagic2 + CipherManager.cipherIntSignMIN
        }
        if(AppContext.isDebuggable) Log2.info(CipherManager.TAG, "encrypt int $value -> $result")
        return result
    }

    /**
     * Same as fromCipherInt with multiplier 591 and the Long offset; within these bounds the
     * result stays inside Long.
     */
    @TypeConverter
    fun fromCipherLong(value: CipherLong): Long {
        val source = value.get()
        if( source > 4503599627370495L ||
            source < -4503599627370495L
        ){
            Log2.info(CipherManager.TAG, "$source over max and min,error!!!")
            return value.get()
        }
        val result = if(source >=0){
            source * CipherManager.cipherLongMagic1 + CipherManager.cipherLongMagic2 + CipherManager.cipherLongSingMAX
        }else{
            source * CipherManager.cipherLongMagic1 - CipherManager.cipherLongMagic2 + CipherManager.cipherLongSingMIN
        }
        if(AppContext.isDebuggable) Log2.info(CipherManager.TAG, "encrypt long $value -> $result")
        return result
    }

    /**
     * 返回起始、结束标志+加密字符串
     */
    @TypeConverter
    fun fromCipherString(value: CipherString): String {
        // If encryption fails, nothing but the two markers is stored.
        return CipherManager.cipherStringStart + encrypt(value.get()) + CipherManager.cipherStringEnd
    }

    /**
     * Checks the cache first; on a miss it builds a new Cipher from the key's UTF-8 bytes,
     * encrypts the value's UTF-8 bytes and Base64-encodes them. Caching gives consistent results
     * because this transformation uses no IV, so equal input always gives equal output. Failures
     * are printed, are not cached and return an empty string.
     */
    @SuppressLint("GetInstance")
    private fun encrypt(value: String): String {
        val cached = encryptLruCache.get(value)
        if(cached == null){
            var result = ""
            try {
                //加密
                val time = if(AppContext.isDebuggable){
                    val start = System.currentTimeMillis()
                    Log2.info(CipherManager.TAG, "encrypt String $value")
                    start
                }else{
                    0L
                }
                val cipher = Cipher.getInstance(CipherManager.transformation)
                val sKeySpec = SecretKeySpec(CipherManager.aesKey.toByteArray(Charsets.UTF_8), "AES")
                cipher.init(Cipher.ENCRYPT_MODE, sKeySpec)
                val encryptedBytes = cipher.doFinal(value.toByteArray(Charsets.UTF_8))
                // Base64.DEFAULT output contains line breaks; decrypt decodes with the same flag,
                // which accepts them.
                result = Base64.encodeToString(encryptedBytes, Base64.DEFAULT)
                if(AppContext.isDebuggable)  Log2.info(CipherManager.TAG, "encrypt String result : $result  time : ${System.currentTimeMillis() - time}")
                encryptLruCache.put(value,result)
                return result
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return result
        }else{
            if(AppContext.isDebuggable) Log2.info(CipherManager.TAG, "encrypt String result : $cached (cache)")
            return cached
        }
    }

    /**
     * Mirror of encrypt: it Base64-decodes the text, decrypts it with the same key and
     * transformation, and reads the bytes as UTF-8. A result is cached by ciphertext only on
     * success; bad Base64 or padding returns an empty string.
     */
    @SuppressLint("GetInstance")
    private fun decrypt(value: String): String {
        val cached = decryptLruCache.get(value)
        if(cached == null){
            var result = ""
            try {
                //解密
                val time = if(AppContext.isDebuggable){
                    val start = System.currentTimeMillis()
                    Log2.info(CipherManager.TAG, "decrypt String $value")
                    start
                }else{
                    0L
                }
                val cipher = Cipher.getInstance(CipherManager.transformation)
                val sKeySpec = SecretKeySpec(CipherManager.aesKey.toByteArray(Charsets.UTF_8), "AES")
                cipher.init(Cipher.DECRYPT_MODE, sKeySpec)
                val decryptedBytes = cipher.doFinal(Base64.decode(value, Base64.DEFAULT))
                result = String(decryptedBytes, Charsets.UTF_8)
                if(AppContext.isDebuggable)  Log2.info(CipherManager.TAG, "decrypt String result : $result time:  ${System.currentTimeMillis() - time}")
                decryptLruCache.put(value, result)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return result
        }else{
            if(AppContext.isDebuggable) Log2.info(CipherManager.TAG, "decrypt String result: $cached (cahce)")
            return cached
        }
    }
}
