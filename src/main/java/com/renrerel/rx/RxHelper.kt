package com.renrerel.rx

import com.github.davidmoten.rx2.RetryWhen
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Retries up to maxRetries times, waiting delay seconds before each retry.
 */
fun <T> Flowable<T>.retryWhenError(maxRetries: Int = 3, delay: Long = 10) = retryWhen {
    RetryWhen.maxRetries(maxRetries).delay(delay, TimeUnit.SECONDS).retryWhenInstanceOf().build()
        .apply(it)
}

object RxHelper {

    /**
     * Emits count, count - 1, ... 0, one a second starting at once, on the main thread.
     */
    fun countdown(count: Int): Flowable<Int> =
        Flowable.interval(0, 1, TimeUnit.SECONDS)
            .take(count + 1L)
            .map { count - it.toInt() }
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Upstream work on a new thread, results on the main thread.
     */
    fun <T> newThread2Main(): FlowableTransformer<T, T> = FlowableTransformer {
        it.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
    }
}
