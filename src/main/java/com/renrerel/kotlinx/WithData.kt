/*
 * BooleanExt constructed with false that carries one covariant value in data.
 */
package com.renrerel.kotlinx

class WithData<out T>(val data: T) : BooleanExt<T>(false, null)
