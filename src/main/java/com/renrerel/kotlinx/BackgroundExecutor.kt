/*
 * Runs Kotlin lambdas on one shared pool whose core size is twice the processor count, returning a
 * Future for each result.
 */
package com.renrerel.kotlinx

import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

object BackgroundExecutor {

    private var executor: ExecutorService = Executors.newScheduledThreadPool(2*Runtime.getRuntime().availableProcessors())

    fun <T> submit(task: ()->T): Future<T> = executor.submit(Callable { task() })
}
