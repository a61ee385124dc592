package com.branezo.network.arch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Runs [createCall] and offers its answer as a [Resource]: loading first, then success or error.
 */
abstract class SimpleNetworkBoundResource<T> {
    private val result = MediatorLiveData<Resource<T>>()

    init {
        result.value = Resource.loading(null)
        val call = createCall()
        result.addSource(call) { response ->
            result.removeSource(call)
            result.value = if (response.isSuccessful) Resource.success(response.body)
            else Resource.error(response.errorMessage, null)
        }
    }

    abstract fun createCall(): LiveData<NetworkResponse<T>>

    fun asLiveData(): LiveData<Resource<T>> = result
}
