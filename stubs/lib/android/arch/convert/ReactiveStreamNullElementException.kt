// Stand-in for the ReactiveStreamNullElementException of the android.arch LiveData/Rx converter library (not on Maven Central).
package android.arch.convert

/**
 * Raised when a LiveData value handed to a Rx stream is null, which Rx streams cannot carry.
 */
class ReactiveStreamNullElementException(message: String) : NullPointerException(message)
