/*
 * Builds a string of Base64-encoded SHA-1 digests, one per signature the package manager reports
 * for this app's own package, joined by ':'. Returns an empty string if the package or algorithm
 * lookup fails.
 */
package app.signature

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlin.jvm.JvmStatic

object SignatureDigest {

    @JvmStatic
    fun getSignatureSha1(ctx: Context): String {
        try {
            val packageInfo = ctx.packageManager.getPackageInfo(
                ctx.packageName, PackageManager.GET_SIGNATURES
            )
            val signatureArray = packageInfo.signatures
            val signatureSha1Sb = StringBuilder()
            val digest = MessageDigest.getInstance("SHA1")
            for (signature in signatureArray) {
                digest.update(signature.toByteArray())
                // digest() resets the MessageDigest, so each signature is hashed on its own rather
                // than chained onto the previous one.
                val signatureSha1 = digest.digest()
                val signatureBase64 = Base64.encodeToString(signatureSha1, Base64.DEFAULT)
                signatureSha1Sb.append(signatureBase64).append(":")
            }
            if (signatureSha1Sb.isNotEmpty()) {
                // Drops the ':' after the last entry; with no signatures the builder stays empty
                // and is returned as is.
                signatureSha1Sb.setLength(signatureSha1Sb.length - 1)
            }
            return signatureSha1Sb.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            return ""
        } catch (e: NoSuchAlgorithmException) {
            return ""
        }

    }
}
