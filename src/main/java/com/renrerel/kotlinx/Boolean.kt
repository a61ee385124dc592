/*
 * Boolean extensions for chained branch expressions: yes, no and invoke run their block only on
 * the matching value.
 */
package com.renrerel.kotlinx

infix fun <T> Boolean.yes(block: () -> T): BooleanExt<T> =
    if (this) {
        WithData(block())
    } else {
        Otherwise
    }

infix fun <T> Boolean.no(block: () -> T): BooleanExt<T> =
    if (this) {
        Otherwise
    } else {
        WithData(block())
    }

/**
 * Gives the matched branch's value or runs the fallback; e.g. false.no { 1 } otherwise { 2 } gives
 * 1.
 */
infix fun <T> BooleanExt<out T>.otherwise(block: () -> T): T {
    return when (this) {
        Otherwise -> block()
        is WithData -> data
    }
}

operator fun <T> Boolean.invoke(block: () -> T): BooleanExt<T> =
    if (this) {
        WithData(block())
    } else {
        Otherwise
    }
