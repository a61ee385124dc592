/*
 * The factory methods fix each status with its fields: success and loading carry no message, while
 * error and failure carry one and may keep earlier data.
 */
package com.branezo.network.arch

/**
 * A value with its loading state, for LiveData.
 */
data class Resource<out T>(val status: Status, val data: T?, val message: String?) {
    companion object {
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)

        fun <T> error(msg: String?, data: T? = null): Resource<T> = Resource(Status.ERROR, data, msg)

        fun <T> failure(msg: String?, data: T? = null): Resource<T> = Resource(Status.FAILURE, data, msg)

        fun <T> loading(data: T?): Resource<T> = Resource(Status.LOADING, data, null)
    }
}
