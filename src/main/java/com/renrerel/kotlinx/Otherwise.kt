/*
 * Singleton BooleanExt constructed with true and null, carrying no data.
 */
package com.renrerel.kotlinx

object Otherwise : BooleanExt<Nothing>(true, null)
