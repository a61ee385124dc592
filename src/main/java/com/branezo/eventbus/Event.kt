/*
 * Bus event carrying an int code and an optional payload; requireData throws when the payload is
 * null.
 */
package com.branezo.eventbus

data class Event<out T>(val code: Int = 0, val data: T? = null) {
    fun requireData() = checkNotNull(data) { "data not set to $this." }
}
