package app.net

import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/** The TLS setup built from the bundled CA file, kept for the sessions that follow. */
object CertCache {
    @JvmField
    var cached: Pair<SSLSocketFactory, X509TrustManager>? = null
}
