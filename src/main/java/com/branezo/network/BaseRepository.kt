/*
 * Repository base whose apiCall runs the suspending call and returns its response unchanged.
 */
package com.branezo.network

import com.branezo.network.entity.ApiResponse

open class BaseRepository {

    suspend fun <T : Any> apiCall(call: suspend () -> ApiResponse<T>): ApiResponse<T> {
        return call.invoke()
    }

}
