/*
 * Keeps one shared Retrofit instance: init() builds it, and createService() turns service
 * interfaces into proxies on it. init() must run before createService(), and calling init() again
 * affects only services created afterwards.
 */
package com.branezo.network

import com.renrerel.json.Json
import com.branezo.network.arch.adapter.LiveDataCallAdapterFactory
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionSpec
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

object Api {

    const val BASE_URL = "https://api.example/"

    /**
     * When true, build() logs full request and response bodies.
     */
    private var enableLog = true

    /**
     * Stays unset until init() runs, so calling createService() earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mRetrofit: Retrofit

    /**
     * 统一初始化入口
     */
    fun init() {
        mRetrofit = build()
    }

    /**
     * 构建配置
     * okhttp
     * retrofit
     * @param baseUrl 请求的根地址
     * @return 构建好的 Retrofit 实例
     */
    private fun build(
        baseUrl: String = System.getProperty(BASE_URL_SETTING) ?: BASE_URL
    ): Retrofit {

        // The base URL comes from the system property named by BASE_URL_SETTING, falling back to
        // BASE_URL, and Retrofit rejects a base URL that does not end in '/'. Only COMPATIBLE_TLS
        // is listed, so plain http is refused.
        val client = OkHttpClient.Builder()
            .connectionSpecs(listOf(ConnectionSpec.COMPATIBLE_TLS))
            .connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(90L, TimeUnit.SECONDS)
            //添加可访问https的的socket
            .sslSocketFactory(SSLHelper.getSSLSocketFactory(), SSLHelper.x509TrustManager)
            .cookieJar(JavaNetCookieJar(CookieManager().apply {
                // Each build gets its own in-memory store that accepts every cookie, so cookies
                // last only as long as this instance.
                setCookiePolicy(CookiePolicy.ACCEPT_ALL)
            }))

        if (enableLog) {
            val logger = HttpLoggingInterceptor()
                .apply { level = HttpLoggingInterceptor.Level.BODY }
            client.addInterceptor(logger)
        }

        // The LiveData call adapter registered here is the one thing CoroutinesApi does not add.
        return Retrofit.Builder()
            .client(client.build())
            .addConverterFactory(SignConverterFactory.create(Json.get().gsonImpl()))
            .addCallAdapterFactory(LiveDataCallAdapterFactory())
            .baseUrl(baseUrl)
            .build()
    }

    /**
     * 获取 Service 实例
     * @param service Service 接口类
     *
     */
    fun <S : Any> createService(service: Class<S>): S {
        return mRetrofit.create(service)
    }

}
