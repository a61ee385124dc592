// Stand-in for RxBinding 3's View.clicks() (com.jakewharton.rxbinding3.view); the whole rxbinding3 is replaced.
@file:JvmName("RxView")

package com.jakewharton.rxbinding3.view

import android.view.View
import io.reactivex.Observable
import io.reactivex.android.MainThreadDisposable

/** Emits Unit on each click; disposing removes the click listener. */
fun View.clicks(): Observable<Unit> = Observable.create { emitter ->
    setOnClickListener { if (!emitter.isDisposed) emitter.onNext(Unit) }
    emitter.setDisposable(object : MainThreadDisposable() {
        override fun onDispose() = setOnClickListener(null)
    })
}
