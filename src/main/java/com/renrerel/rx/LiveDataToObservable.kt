/*
 * Turns a LiveData into an RxJava Observable through LiveDataObservable, with a lifecycle owner or
 * without one.
 */
package com.renrerel.rx

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import io.reactivex.Observable

fun <T : Any> LiveData<out T?>.toObservable(owner: LifecycleOwner): Observable<T> {
    return LiveDataObservable(owner, this)
}

/**
 * Same wrapper, given a null owner in place of a lifecycle.
 */
fun <T : Any> LiveData<out T?>.toForeverObservable(): Observable<T> {
    return LiveDataObservable(null, this)
}
