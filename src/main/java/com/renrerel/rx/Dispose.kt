/*
 * Binds Flowable and Observable subscriptions to an Android lifecycle through AutoDispose: a
 * subscription made through the returned proxy is disposed when the owner reaches the given event,
 * which is on destroy by default.
 */
package com.renrerel.rx

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.FlowableSubscribeProxy
import com.uber.autodispose.ObservableSubscribeProxy
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Flowable
import io.reactivex.Observable

fun <T> Flowable<T>.autoDisposeWith(
    owner: LifecycleOwner,
    untilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
): FlowableSubscribeProxy<T> {
    // Because as is a Kotlin keyword, the RxJava conversion method needs backticks; it hands this
    // stream to the AutoDispose converter.
    return `as`(
        AutoDispose.autoDisposable<T>(
            AndroidLifecycleScopeProvider.from(
                owner,
                untilEvent
            )
        )
    )
}


fun <T> Observable<T>.autoDisposeWith(
    owner: LifecycleOwner,
    untilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
): ObservableSubscribeProxy<T> {
    return `as`(
        AutoDispose.autoDisposable<T>(
            AndroidLifecycleScopeProvider.from(
                owner,
                untilEvent
            )
        )
    )
}
