package com.renrerel.kotlinx.map

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

object GPSUtil {

    private const val X_PI = Math.PI * 3000.0 / 180.0

    /**
     * Baidu BD-09 to GCJ-02 (the national survey datum other map apps take); returns [lat, lon].
     */
    fun bd09ToGcj02(bdLat: Double, bdLon: Double): DoubleArray {
        val x = bdLon - 0.0065
        val y = bdLat - 0.006
        val z = sqrt(x * x + y * y) - 0.00002 * sin(y * X_PI)
        val theta = atan2(y, x) - 0.000003 * cos(x * X_PI)
        return doubleArrayOf(z * sin(theta), z * cos(theta))
    }
}
