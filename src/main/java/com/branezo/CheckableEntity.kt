/*
 * Pairs any value with a mutable checked flag that starts false.
 */
package com.branezo

data class CheckableEntity<T> constructor(val entity: T, var checked: Boolean = false)
