package com.branezo.network.arch

/**
 * The state of a [Resource]: ERROR is a failed request, FAILURE an answer that the server refused.
 */
enum class Status {
    SUCCESS,
    ERROR,
    FAILURE,
    LOADING
}
