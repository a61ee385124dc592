package com.branezo.testing

import com.branezo.backend.Servers
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import java.security.Security
import javax.net.ssl.SSLContext

/**
 * Runs the app under Robolectric the way this host runs it: the backend stand-in is up before the app starts
 * and the app's base-URL setting points at it; BouncyCastle gives the BKS key stores, as a device's platform
 * does; the host trusts the stand-in's certificate (for the update check's own HTTP client). The backend stays
 * in this class loader so that tests and the app talk to one server.
 */
class AppRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        System.setProperty("javax.net.ssl.trustStore", "stubs/server/backend-trust.p12")
        System.setProperty("javax.net.ssl.trustStorePassword", "backend")
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        if (Security.getProvider("BC") == null) Security.addProvider(BouncyCastleProvider())
        Servers.backend
        // The default TLS context is made before Robolectric installs its Conscrypt provider in the sandbox.
        SSLContext.getDefault().socketFactory.createSocket().close()
    }

    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquirePackage("com.branezo.backend")
            .doNotAcquirePackage("com.google.gson")
            .doNotAcquirePackage("okhttp3")
            .doNotAcquirePackage("okio")
            .build()
}
