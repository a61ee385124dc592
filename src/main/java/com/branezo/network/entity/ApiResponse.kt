/*
 * Generic response envelope: payload, paging info, success flag, code and message, with a toString
 * listing every field.
 */
package com.branezo.network.entity

open class ApiResponse<T> {
    var data: T? = null
    var pageParm: PageParamEntity? = null
    var result: Boolean = false
    var code: Int = 0
    var message: String? = null

    override fun toString(): String {
        return "ApiResponse(data=$data, pageParm=$pageParm, result=$result, code=$code, message=$message)"
    }
}
