package com.uber.autodispose.android.lifecycle.test

import android.annotation.SuppressLint
import android.arch.lifecycle.LifecycleRegistry
import io.reactivex.annotations.CheckReturnValue

/** Creates a [TestLifecycleOwner] with the given source lifecycle. */
@SuppressLint("RestrictedApi")
@CheckReturnValue
fun LifecycleRegistry.test(): TestLifecycleOwner {
    // @CheckReturnValue flags callers that discard the returned test owner.
    return TestLifecycleOwner.create(this)
}
