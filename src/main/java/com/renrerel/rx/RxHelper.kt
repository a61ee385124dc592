package com.renrerel.rx

import com.github.davidmoten.rx2.RetryWhen
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

/**
 * Retries up to maxRetries times, waiting delay seconds before each retry.
 */
fun <T> Flowable<T>.retryWhenError(maxRetries: Int = 3, delay: Long = 10) = retryWhen {
    RetryWhen.maxRetries(maxRetries).delay(delay, TimeUnit.SECONDS).retryWhenInstanceOf().build()
        .apply(it)
}
