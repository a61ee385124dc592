/*
 * Fixed distance filter options, each pairing a distance value with its display text; UNLIMITED
 * carries 0.
 */
package com.branezo.module.hotel.search.filtrate

enum class LineDistance(val distance: Int, val text: String) {
    UNLIMITED(0, "不限"),
    M500(500, "500米内"),
    KM1(1000, "1公里内"),
    KM2(2000, "2公里内"),
    KM4(4000, "4公里内"),
    KM8(8000, "8公里内"),
    KM10(10000, "10公里内"),
}
