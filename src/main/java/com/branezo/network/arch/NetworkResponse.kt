package com.branezo.network.arch

import retrofit2.Response

/**
 * What a Retrofit call returned: the body of a successful response, or the error.
 */
class NetworkResponse<T>(val body: T?, val errorMessage: String?) {
    val isSuccessful: Boolean get() = errorMessage == null

    companion object {
        fun <T> create(error: Throwable): NetworkResponse<T> = NetworkResponse(null, error.message ?: "unknown error")

        fun <T> create(response: Response<T>): NetworkResponse<T> =
            if (response.isSuccessful) NetworkResponse(response.body(), null)
            else NetworkResponse(null, response.errorBody()?.string()?.takeIf { it.isNotEmpty() } ?: response.message())
    }
}
