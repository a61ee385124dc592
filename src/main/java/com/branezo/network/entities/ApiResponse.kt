/*
 * Generic envelope for server replies: the payload in Data, plus a status Code, a Result flag, a
 * Message and optional paging data.
 */
package com.branezo.network.entities

open class ApiResponse<T> {
    var Code: Int = 0
    var Data: T? = null
    var Message: String? = null
    var PageParm: PageParamEntity? = null
    var Result: Boolean = false

    override fun toString(): String =
        "ApiResponse(Data=$Data, PageParm=$PageParm, Result=$Result, Code=$Code, Message=$Message)"
}
