/*
 * Adapts Retrofit calls to LiveData. get accepts only LiveData<NetworkResponse<X>> return types
 * and builds an adapter whose response type is X. The adapted LiveData enqueues the call the first
 * time it gains an active observer. It then posts the result wrapped by NetworkResponse.create,
 * whether an HTTP response arrives or the call fails with a throwable.
 */
package com.branezo.network.arch.adapter

import androidx.lifecycle.LiveData
import com.branezo.network.arch.NetworkResponse
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Lets a Retrofit service return LiveData<NetworkResponse<T>>: the call starts when the LiveData
 * becomes active and posts one NetworkResponse.
 */
class LiveDataCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try its other adapter factories for return types that are
        // not LiveData.
        if (getRawType(returnType) != LiveData::class.java) return null
        val observableType = getParameterUpperBound(0, returnType as ParameterizedType)
        // A LiveData of any other type is rejected with an IllegalArgumentException rather than
        // passed on.
        require(getRawType(observableType) == NetworkResponse::class.java) { "type must be a NetworkResponse" }
        require(observableType is ParameterizedType) { "NetworkResponse must be parameterized" }
        return LiveDataCallAdapter<Any>(getParameterUpperBound(0, observableType))
    }

    private class LiveDataCallAdapter<R>(private val responseType: Type) : CallAdapter<R, LiveData<NetworkResponse<R>>> {
        override fun responseType() = responseType

        override fun adapt(call: Call<R>): LiveData<NetworkResponse<R>> = object : LiveData<NetworkResponse<R>>() {
            // compareAndSet keeps a later reactivation from enqueuing the call again, since a
            // Retrofit Call can run only once.
            private val started = AtomicBoolean(false)

            override fun onActive() {
                super.onActive()
                if (started.compareAndSet(false, true)) {
                    call.enqueue(object : Callback<R> {
                        // postValue is used because the callback may run off the main thread.
                        override fun onResponse(call: Call<R>, response: Response<R>) = postValue(NetworkResponse.create(response))

                        override fun onFailure(call: Call<R>, throwable: Throwable) = postValue(NetworkResponse.create(throwable))
                    })
                }
            }
        }
    }
}
