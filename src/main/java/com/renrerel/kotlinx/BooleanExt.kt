package com.renrerel.kotlinx

// Outcome of a Boolean branch: either Otherwise or WithData holding the branch's value.
sealed class BooleanExt<out T>(val b: Boolean, unused: Any?)
