/*
 * Base request that signs itself with the current time and an uppercased md5() of ApiKey and
 * TimeStamp.
 */
package com.branezo.network.entity

import com.renrerel.kotlinx.md5
import java.util.Locale

open class BaseRequest {
    var TimeStamp: Long = 0
    var ApiKey: String = API_KEY
    var Sign: String = ""

    /**
     * Each call refreshes TimeStamp, so Sign always matches the latest timestamp.
     */
    fun sign() {
        TimeStamp = System.currentTimeMillis()
        val signSource = "ApiKey=${ApiKey}&TimeStamp=$TimeStamp"
        Sign = signSource.md5().uppercase(Locale.getDefault())
    }

    fun signHtml(): String {
        TimeStamp = System.currentTimeMillis()
        val signSource = "ApiKey=${ApiKey}&TimeStamp=$TimeStamp"
        Sign = signSource.md5().uppercase(Locale.getDefault())
        // Produces a query string such as ApiKey=K&TimeStamp=T&Sign=S.
        return "$signSource&Sign=$Sign"
    }

}
