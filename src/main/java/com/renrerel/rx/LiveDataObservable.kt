package com.renrerel.rx

import android.arch.convert.ReactiveStreamNullElementException
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import io.reactivex.Observable
import io.reactivex.android.MainThreadDisposable

/**
 * Emits every value of the LiveData: while owner is active, or for as long as subscribed when owner
 * is null. A null value ends the stream with an error. Subscribe on the main thread.
 */
internal class LiveDataObservable<T : Any>(
    private val owner: LifecycleOwner?,
    private val liveData: LiveData<out T?>
) : Observable<T>() {

    override fun subscribeActual(observer: io.reactivex.Observer<in T>) {
        val relay = Relay(observer)
        observer.onSubscribe(relay)
        if (owner != null) liveData.observe(owner, relay) else liveData.observeForever(relay)
    }

    private inner class Relay(val observer: io.reactivex.Observer<in T>) : MainThreadDisposable(), Observer<T?> {

        override fun onDispose() {
            liveData.removeObserver(this)
        }

        override fun onChanged(t: T?) {
            if (isDisposed) return
            if (t == null) {
                observer.onError(ReactiveStreamNullElementException("convert liveData value t to RxJava onNext(t), t cannot be null"))
                dispose()
            } else {
                observer.onNext(t)
            }
        }
    }
}
