// Stand-in for RxBinding 3's TextView.textChanges() (com.jakewharton.rxbinding3.widget); the whole rxbinding3 is replaced.
package com.jakewharton.rxbinding3.widget

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import io.reactivex.Observable
import io.reactivex.android.MainThreadDisposable

/** Emits the current text at once, then the text after each change; disposing removes the watcher. */
fun TextView.textChanges(): Observable<CharSequence> = Observable.create { emitter ->
    val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (!emitter.isDisposed) emitter.onNext(s)
        }
        override fun afterTextChanged(s: Editable) {}
    }
    addTextChangedListener(watcher)
    emitter.setDisposable(object : MainThreadDisposable() {
        override fun onDispose() = removeTextChangedListener(watcher)
    })
    emitter.onNext(text)
}
