// Stand-in for RxBinding 3's CompoundButton.checkedChanges() (com.jakewharton.rxbinding3.widget); the whole rxbinding3 is replaced.
package com.jakewharton.rxbinding3.widget

import android.widget.CompoundButton
import io.reactivex.Observable
import io.reactivex.android.MainThreadDisposable

/** Emits the current checked state at once, then each change; disposing removes the listener. */
fun CompoundButton.checkedChanges(): Observable<Boolean> = Observable.create { emitter ->
    setOnCheckedChangeListener { _, checked -> if (!emitter.isDisposed) emitter.onNext(checked) }
    emitter.setDisposable(object : MainThreadDisposable() {
        override fun onDispose() = setOnCheckedChangeListener(null)
    })
    emitter.onNext(isChecked)
}
