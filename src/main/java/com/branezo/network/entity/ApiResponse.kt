package com.branezo.network.entity

open class ApiResponse<T> {
    var Data: T? = null
    var PageParm: PageParamEntity? = null
    var Result: Boolean = false
    var Code: Int = 0
    var Message: String? = null

    override fun toString(): String {
        return "ApiResponse(Data=$Data, PageParm=$PageParm, Result=$Result, Code=$Code, Message=$Message)"
    }
}
