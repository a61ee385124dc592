/*
 * Common request fields: a timestamp, the API key constant and a signature.
 */
package com.branezo.network.entities

open class BaseRequest {
    var TimeStamp: Long = 0 //时间戳


    var ApiKey: String = API_KEY
    var Sign: String = ""
}
