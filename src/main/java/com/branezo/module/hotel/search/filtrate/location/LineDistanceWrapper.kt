/*
 * Pairs a LineDistance option with its mutable checked state for list rows.
 */
package com.branezo.module.hotel.search.filtrate.location

import com.branezo.module.hotel.search.filtrate.LineDistance

data class LineDistanceWrapper(
    var checked: Boolean,
    val lineDistance: LineDistance
)
