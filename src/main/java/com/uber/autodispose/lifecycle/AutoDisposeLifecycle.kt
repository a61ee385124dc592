/*
 * Adds autoDisposable(provider) extensions to six RxJava source types, each a shorthand for
 * as(AutoDispose.autoDisposable(provider)). Callers subscribe through the returned proxy, which
 * ties the subscription to the scope the lifecycle provider supplies.
 */
package com.uber.autodispose.lifecycle

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.CompletableSubscribeProxy
import com.uber.autodispose.FlowableSubscribeProxy
import com.uber.autodispose.MaybeSubscribeProxy
import com.uber.autodispose.ObservableSubscribeProxy
import com.uber.autodispose.ParallelFlowableSubscribeProxy
import com.uber.autodispose.SingleSubscribeProxy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.parallel.ParallelFlowable

@CheckReturnValue
fun <T> Flowable<T>.autoDisposable(provider: LifecycleScopeProvider<*>): FlowableSubscribeProxy<T> =
    this.`as`(AutoDispose.autoDisposable(provider))

@CheckReturnValue
fun <T> Observable<T>.autoDisposable(provider: LifecycleScopeProvider<*>): ObservableSubscribeProxy<T> =
    this.`as`(AutoDispose.autoDisposable(provider))

@CheckReturnValue
fun <T> Single<T>.autoDisposable(provider: LifecycleScopeProvider<*>): SingleSubscribeProxy<T> =
    this.`as`(AutoDispose.autoDisposable(provider))

@CheckReturnValue
fun <T> Maybe<T>.autoDisposable(provider: LifecycleScopeProvider<*>): MaybeSubscribeProxy<T> =
    this.`as`(AutoDispose.autoDisposable(provider))

/**
 * Completable emits no items, so the type argument Any is given explicitly because nothing here
 * can infer it.
 */
@CheckReturnValue
fun Completable.autoDisposable(provider: LifecycleScopeProvider<*>): CompletableSubscribeProxy =
    this.`as`(AutoDispose.autoDisposable<Any>(provider))

@CheckReturnValue
fun <T> ParallelFlowable<T>.autoDisposable(provider: LifecycleScopeProvider<*>): ParallelFlowableSubscribeProxy<T> =
    this.`as`(AutoDispose.autoDisposable(provider))
