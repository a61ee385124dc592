// Stand-in for RxBinding 3's RxTextView facade (com.jakewharton.rxbinding3.widget), called as RxTextView.textChanges(view).
package com.jakewharton.rxbinding3.widget

import android.widget.TextView
import io.reactivex.Observable

object RxTextView {
    @JvmStatic
    fun textChanges(view: TextView): Observable<CharSequence> = view.textChanges()
}
