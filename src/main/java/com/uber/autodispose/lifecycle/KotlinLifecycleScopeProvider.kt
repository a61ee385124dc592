package com.uber.autodispose.lifecycle

import io.reactivex.CompletableSource

/**
 * A [LifecycleScopeProvider] Interface that provides the default implementation for
 * [requestScope].
 *
 * @param E A type that represents lifecycle events.
 */
interface KotlinLifecycleScopeProvider<E> : LifecycleScopeProvider<E> {

    /**
     * Implementers get the scope from this provider's own lifecycle without overriding
     * requestScope.
     */
    override fun requestScope(): CompletableSource {
        return LifecycleScopes.resolveScopeFromLifecycle(this)
    }

}
