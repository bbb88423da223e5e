/*
 * Lets OkHttp clean a server's certificate chain with Android's X509TrustManagerExtensions. It
 * returns the verified chain the platform builds from the leaf to a trusted anchor. A trust
 * failure becomes an SSLPeerUnverifiedException with the original exception as its cause.
 */
package net.veltanix

import android.net.http.X509TrustManagerExtensions
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager
import okhttp3.internal.tls.CertificateChainCleaner

internal class AndroidCertificateChainCleaner(
        private val trustManager: X509TrustManager
) : CertificateChainCleaner() {
    private val trustManagerExtensions = X509TrustManagerExtensions(trustManager)

    @Throws(SSLPeerUnverifiedException::class)
    override fun clean(chain: List<Certificate>, hostname: String): List<Certificate> {
        val certificates = (chain as List<X509Certificate>).toTypedArray()

        try {
            return trustManagerExtensions.checkServerTrusted(certificates, "RSA", hostname)
        } catch (e: CertificateException) {
            val exception = SSLPeerUnverifiedException(e.message)
            exception.initCause(e)
            throw exception
        }
    }

    /**
     * Equality and hash both rest on the identity of the wrapped trust manager, so two cleaners
     * match only when they share the same instance.
     */
    override fun equals(other: Any?): Boolean = other is AndroidCertificateChainCleaner && other.trustManager === trustManager

    override fun hashCode(): Int = System.identityHashCode(trustManager)
}
