/*
 * Builds one shared Retrofit instance on an OkHttp client that uses SSLHelper's TLS setup,
 * in-memory cookies and body logging, then makes service proxies from it. SSLHelper.init must run
 * before init, and init before createService, because both read lateinit state.
 */
package com.branezo.network

import com.renrerel.json.Json
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.Arrays
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionSpec
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object RxApi {
    private const val enableLog = true
    private lateinit var mRetrofit: Retrofit

    const val BASE_URL = "https://api.booking-service.example/"

    fun init() {
        mRetrofit = build()
    }

    /**
     * The default is evaluated on each call: the BASE_URL_SETTING system property wins, else
     * BASE_URL. Retrofit rejects a base URL without a trailing slash, and relative endpoint paths
     * are appended after that slash.
     */
    private fun build(baseUrl: String = System.getProperty(BASE_URL_SETTING) ?: BASE_URL): Retrofit {
        val builder = OkHttpClient.Builder()

        val specs = Arrays.asList(ConnectionSpec.COMPATIBLE_TLS)
        builder.connectionSpecs(specs)

        builder.connectTimeout(30, TimeUnit.SECONDS)
        builder.readTimeout(90, TimeUnit.SECONDS)
        // Throws if SSLHelper.init has not run, since its socket factory and trust managers are
        // lateinit.
        builder.sslSocketFactory(SSLHelper.getSSLSocketFactory(), SSLHelper.x509TrustManager)

        //支持Cookie
        val cookieManager = CookieManager()
        // Each build gets a fresh cookie store that accepts every cookie, so each init starts with
        // no cookies.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL)
        builder.cookieJar(JavaNetCookieJar(cookieManager))

        if (enableLog) {
            //添加日志支持
            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.BODY
            builder.addInterceptor(logging)
        }

        return Retrofit.Builder()
            .client(builder.build())
            .addConverterFactory(SignConverterFactory.create(Json.get().gsonImpl()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
            .baseUrl(baseUrl)
            .build()
    }

    fun <S> createService(service: Class<S>): S {
        // Throws UninitializedPropertyAccessException if init has not run.
        return mRetrofit.create(service)
    }
}

/**
 * The setting that points the APIs at another server (a test's or a local one); unset, each uses its BASE_URL.
 */
const val BASE_URL_SETTING = "api.base.url"
