/*
 * Completes on the first value a LiveData delivers, or errors on null unless allowNull is set, and
 * then stops observing.
 */
package com.renrerel.rx

import android.arch.convert.ReactiveStreamNullElementException
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.android.MainThreadDisposable

/**
 * 方便了单次监听LiveData
 */
internal class LiveDataCompletable<T : Any>(
    private val liveData: LiveData<T?>,
    private val allowNull: Boolean = false
) : Completable() {

    override fun subscribeActual(s: CompletableObserver) {
        val observer = CompleteObserver(s)
        // onSubscribe comes before observeForever because a LiveData that already holds a value
        // delivers it during that call, which completes and disposes at once.
        s.onSubscribe(observer)
        liveData.observeForever(observer)
    }

    private inner class CompleteObserver(val s: CompletableObserver) : MainThreadDisposable(),
        Observer<T?> {

        override fun onDispose() {
            return liveData.removeObserver(this)
        }

        override fun onChanged(t: T?) {
            if (!isDisposed) {
                if (t == null && !allowNull) {
                    s.onError(ReactiveStreamNullElementException("convert liveData value t to RxJava onNext(t), t cannot be null"))
                } else {
                    s.onComplete()
                }
                // Disposing removes the observer, so only the first value counts;
                // MainThreadDisposable runs onDispose on the main thread.
                dispose()
            }
        }
    }
}
