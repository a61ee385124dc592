/*
 * A LiveData whose value is posted as null at creation, so an observer receives null once the post
 * reaches the main thread.
 */
package com.branezo.network.arch

import androidx.lifecycle.LiveData

/**
 * A LiveData that holds null.
 */
class AbsentLiveData<T : Any?> private constructor() : LiveData<T>() {
    init {
        postValue(null)
    }

    companion object {
        fun <T> create(): LiveData<T> = AbsentLiveData()
    }
}
