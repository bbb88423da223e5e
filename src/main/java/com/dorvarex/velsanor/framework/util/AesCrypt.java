/*
 * Encrypts and decrypts strings with AES in CBC mode and carries the ciphertext as Base64 text
 * with no line breaks. encrypt and decrypt both turn the password into a 256-bit key through
 * generateKey's SHA-256 hash, and both use the same fixed IV. Text encrypted with one password
 * therefore decrypts only with that same password. Failures inside encrypt, decrypt and
 * generateKey are logged and come back as null.
 */
package com.dorvarex.velsanor.framework.util;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import app.log2.Log2;

public final class AesCrypt {
    /**
     * Returns the UTF-8 bytes of str. If encoding throws, which includes a null str, it returns 16
     * zero bytes instead, which is the length an AES IV needs.
     */
    public static byte[] utf8Bytes(String str) {
        try {
            return str.getBytes("UTF-8");
        }catch(Exception e) {
            byte[] result  = new byte[16];
            for (int i = 0; i < 16; i++) {
                result[i] = (byte)0;
            }

            return result;
        }
    }

    /**
     * Hashes the password's UTF-8 bytes with SHA-256 and uses the 32-byte digest directly as an
     * AES-256 key. It returns null if anything fails, including a null password, and both callers
     * check for that null before building a cipher.
     */
    public static SecretKeySpec generateKey(String password) {
        SecretKeySpec keySpec = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] bytes = password.getBytes("UTF-8");
            md.update(bytes, 0, bytes.length);
            byte[] key = md.digest();
            Log2.info("AESCrypt", "generateKey SHA-256 key length " + key.length);
            keySpec = new SecretKeySpec(key, "AES");
        } catch (Exception e) {
            Log2.error("AESCrypt", "generateKey Exception " + e);
        }

        return keySpec;
    }

    /**
     * Returns null for null clear text, a null key or any cipher error. Otherwise it returns the
     * Base64 of the PKCS7-padded ciphertext. For example, a 5-byte message pads to one 16-byte
     * block, and Base64 turns that block into 24 characters.
     */
    public static String encrypt(String key, String clear) {
        if (clear == null) {
            return null;
        }

        try {
            Log2.info("AESCrypt", "encrypt message length " + clear.length());

            //生成key
            SecretKeySpec secretKeySpec = generateKey(key);
            Log2.info("AESCrypt", "encrypt key " + (secretKeySpec != null));
            if (secretKeySpec == null) {
                return null;
            }

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // The IV is the UTF-8 bytes of a fixed 16-character string, which is exactly one AES
            // block. decrypt builds the identical IV, and CBC needs that match to recover the
            // first block.
            IvParameterSpec ivParams = new IvParameterSpec(AesCrypt.utf8Bytes("spEncryptDecrypt"));


            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParams);
            byte[] encrypted = cipher.doFinal(clear.getBytes("UTF-8"));

            Log2.info("AESCrypt", "encrypt cipherText" + toHex(encrypted));

            // encode the cipher text
            String encoded = Base64.encodeToString(encrypted, Base64.NO_WRAP);
            Log2.info("AESCrypt", "encrypt encoded " + encoded);
            return encoded;

        } catch (Exception e) {
            Log2.error("AESCrypt", "encrypt Exception" + e);
        }

        return null;
    }

    /**
     * Turns each byte into two uppercase hex digits, high nibble first. Masking with 0xFF stops
     * negative bytes from sign-extending, so (byte)-1 becomes "FF". Returns null for null input.
     */
    public static String toHex(byte[] bytes) {
        if( bytes == null )
            return null;

        char[] hex = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hex[v >>> 4];
            hexChars[j * 2 + 1] = hex[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Reverses encrypt: it Base64-decodes the input, decrypts it with the same password-derived
     * key and fixed IV, strips the PKCS7 padding and reads the result as UTF-8. Null input,
     * invalid Base64 and a padding check failed by a wrong key or damaged data all end in null.
     */
    public static String decrypt(String key, String base64EncodedCipherText) {

        try {
            Log2.info("AESCrypt", "decrypt base64EncodedCipherText " + base64EncodedCipherText);
            if (base64EncodedCipherText == null) {
                return null;
            }

            //生成key
            SecretKeySpec secretKeySpec = generateKey(key);
            if (secretKeySpec == null) {
                return null;
            }

            byte[] decodedCipherText = android.util.Base64.decode(base64EncodedCipherText, android.util.Base64.NO_WRAP);
            Log2.info("AESCrypt", "decodedCipherText" + decodedCipherText);

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            IvParameterSpec ivParams = new IvParameterSpec(AesCrypt.utf8Bytes("spEncryptDecrypt"));


            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParams);
            byte[] decryptedBytes = cipher.doFinal(decodedCipherText);
            Log2.info("AESCrypt", "decryptedBytes length " + decryptedBytes.length);

            String message = null;
            message = new String(decryptedBytes, "UTF-8");
            Log2.infoFormat("AESCrypt", "decrypt message", String.valueOf(message.length()));

            return message;
        } catch (Exception e) {
            Log2.error("AESCrypt", "decrypt Exception " + e);
        }

        return null;
    }

}
