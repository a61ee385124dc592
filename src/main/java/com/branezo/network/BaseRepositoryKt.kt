/*
 * Coroutine helpers: one branches on a response code, and the other runs a request on IO inside a
 * ViewModel's scope and reports back through callbacks.
 */
@file:JvmName("BaseRepositoryKt")

package com.branezo.network

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.branezo.network.entity.ApiResponse
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun executeResponse(
    response: ApiResponse<Any>, successBlock: suspend CoroutineScope.() -> Unit
    , errorBlock: suspend CoroutineScope.() -> Unit
) {
    // coroutineScope waits for any children the chosen block launches. A code of -1 runs
    // errorBlock, and any other code, such as 0 or 200, runs successBlock.
    coroutineScope {
        if (-1 == response.code)
            errorBlock()
        else
            successBlock()
    }
}

fun <T> ViewModel.executeHttpRequest(
    request: suspend () -> T, onStart: () -> Unit = {}
    , onSuccess: ((T) -> Unit) = {}, onError: (Throwable) -> Unit = {}
    , onFinally: () -> Unit = {}
) : Job {
    return viewModelScope.launch {
        try {
            onStart()
            val result = withContext(Dispatchers.IO) {
                request()
            }
            // A null result skips onSuccess. Exceptions thrown by onSuccess are also caught and
            // passed to onError.
            result?.let{
                onSuccess(it)
            }
        } catch (e: CancellationException) {
            Log.e("executeRequest", "job cancelled")
        } catch (e: Exception) {
            Log.e("executeRequest", "request caused exception")
            onError(e)
        } finally {
            onFinally()
        }
    }
}
