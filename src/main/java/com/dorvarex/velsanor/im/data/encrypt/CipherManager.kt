/*
 * Holds the constants that CipherConverter shares between its encode and decode paths: the string
 * markers, the Int and Long bounds, multipliers and offsets, and the AES transformation and key.
 */
package com.dorvarex.velsanor.im.data.encrypt

internal object CipherManager {

    val TAG = "Cipher"

    /**
     * cipher string 标记
     */
    const val cipherStringStart = "##@DF9du"
    const val cipherStringEnd = "TYj0Ms##"

    /**
     * cipher int 加解密算法中使用
     */
    const val cipherIntSignMAX = Int.MAX_VALUE / 2
    /**
     * One below the negated maximum, so for Int the bounds are 1073741823 and -1073741824, and
     * both converters must use the same pair.
     */
    const val cipherIntSignMIN = -cipherIntSignMAX - 1
    const val cipherIntMagic1 = 627
    const val cipherIntMagic2 = 148645

    /**
     * cipher long 加解密算法中使用
     */
    const val cipherLongSingMAX = Long.MAX_VALUE / 2
    const val cipherLongSingMIN = -cipherLongSingMAX - 1
    const val cipherLongMagic1 = 591
    const val cipherLongMagic2 = 165461543185548L

    /**
     * cipher string 加解密算法中使用
     */
    const val transformation = "AES/ECB/PKCS5Padding"
    const val aesKey = "B5E1cRnfEG0lq91Z"

}
