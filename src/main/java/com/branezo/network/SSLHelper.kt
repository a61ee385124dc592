/*
 * Loads two BKS key stores from raw resources: a trust store that becomes the trust managers, and
 * a key store whose keys, together with those trust managers, form the TLS context whose socket
 * factory RxApi uses. init must run before either accessor is read. It fills the trust managers
 * first because the socket factory step reads them.
 */
package com.branezo.network

import android.content.Context
import com.branezo.base.R
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object SSLHelper {
    private val KEY_STORE = R.raw.server
    private val KEY_STORE_TRUSTS = R.raw.truststore
    private val KEY_STORE_PASSWORD = "<keystore-password>".toCharArray()
    private val KEY_STORE_TRUST_PASSWORD = "<truststore-password>".toCharArray()

    private const val KEY_STORE_TYPE_BKS = "bks"
    private lateinit var sslSocketFactory: SSLSocketFactory
    private lateinit var trustManagers: Array<TrustManager>

    fun getSSLSocketFactory(): SSLSocketFactory = sslSocketFactory

    /**
     * Assumes that the first trust manager from the default factory is an X509 one; otherwise the
     * cast throws.
     */
    val x509TrustManager: X509TrustManager
        get() = trustManagers[0] as X509TrustManager

    fun init(context: Context) {
        initTrustManager(context)
        initSSLSocketFactory(context)
    }

    private fun initTrustManager(context: Context) {
        val trustStore = KeyStore.getInstance(KEY_STORE_TYPE_BKS)
        val trustStream = context.resources.openRawResource(SSLHelper.KEY_STORE_TRUSTS)
        // A load failure is printed and rethrown, so init fails. The stream is closed either way,
        // and a failure to close it is only printed.
        try {
            trustStore.load(trustStream, SSLHelper.KEY_STORE_TRUST_PASSWORD)
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        } finally {
            try {
                trustStream.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The default algorithm's factory checks server chains against the certificates held in
        // this trust store.
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        trustManagerFactory.init(trustStore)
        trustManagers = trustManagerFactory.trustManagers
    }

    private fun initSSLSocketFactory(context: Context) {
        val ks = KeyStore.getInstance(KEY_STORE_TYPE_BKS)
        val ksIn = context.resources.openRawResource(SSLHelper.KEY_STORE)
        try {
            ks.load(ksIn, SSLHelper.KEY_STORE_PASSWORD)
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        } finally {
            try {
                ksIn.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val keyManagerFactory = KeyManagerFactory.getInstance("X509")
        // The same password opens the key store and unlocks its private keys, so each key must use
        // that password.
        keyManagerFactory.init(ks, SSLHelper.KEY_STORE_PASSWORD)
        val sslContext = SSLContext.getInstance("TLS")
        // A null random source lets the provider choose its default one.
        sslContext.init(keyManagerFactory.keyManagers, trustManagers, null)
        sslSocketFactory = sslContext.socketFactory
    }
}
