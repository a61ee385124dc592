// Stand-in for android.arch.convert (LiveData to RxJava conversion): a LiveData value was null, which a stream cannot carry.
package android.arch.convert

class ReactiveStreamNullElementException(message: String) : NullPointerException(message)
