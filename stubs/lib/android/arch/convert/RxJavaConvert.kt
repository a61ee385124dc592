// Stand-in for android.arch.convert (LiveData to RxJava conversion): a Flowable of a LiveData's values.
// Subscribing observes the LiveData for good (on the main thread), so its current value comes
// first; each later value follows; a null value ends the stream with ReactiveStreamNullElementException.
// Cancelling removes the observer.
package android.arch.convert

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

object RxJavaConvert {
    @JvmStatic
    fun <T : Any> toFlowable(liveData: LiveData<T>): Flowable<T> = Flowable.create({ emitter ->
        val observer = Observer<T?> { value ->
            if (value == null) emitter.onError(ReactiveStreamNullElementException("LiveData value is null"))
            else emitter.onNext(value)
        }
        onMain { liveData.observeForever(observer) }
        emitter.setCancellable { onMain { liveData.removeObserver(observer) } }
    }, BackpressureStrategy.LATEST)

    private fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
    }
}
