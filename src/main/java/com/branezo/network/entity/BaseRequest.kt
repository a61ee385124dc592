package com.branezo.network.entity

import com.renrerel.kotlinx.md5
import java.util.Locale

open class BaseRequest {
    var TimeStamp: Long = 0
    var ApiKey: String = API_KEY
    var Sign: String = ""

    fun sign() {
        TimeStamp = System.currentTimeMillis()
        val str1 = "ApiKey=${ApiKey}&TimeStamp=$TimeStamp"
        Sign = str1.md5().uppercase(Locale.getDefault())
    }

    fun signHtml(): String {
        TimeStamp = System.currentTimeMillis()
        val str1 = "ApiKey=${ApiKey}&TimeStamp=$TimeStamp"
        Sign = str1.md5().uppercase(Locale.getDefault())
        return "$str1&Sign=$Sign"
    }

}
