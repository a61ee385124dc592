// Stand-in for the Baidu map SDK (com.baidu.mapapi): the smallest rectangle holding some points.
package com.baidu.mapapi.model

class LatLngBounds private constructor(@JvmField val northeast: LatLng, @JvmField val southwest: LatLng) {
    val center: LatLng
        get() = LatLng((northeast.latitude + southwest.latitude) / 2, (northeast.longitude + southwest.longitude) / 2)

    fun contains(point: LatLng): Boolean =
        point.latitude in southwest.latitude..northeast.latitude && point.longitude in southwest.longitude..northeast.longitude

    class Builder {
        private var north = -90.0
        private var south = 90.0
        private var east = -180.0
        private var west = 180.0
        private var empty = true

        fun include(point: LatLng): Builder {
            empty = false
            north = maxOf(north, point.latitude)
            south = minOf(south, point.latitude)
            east = maxOf(east, point.longitude)
            west = minOf(west, point.longitude)
            return this
        }

        fun build(): LatLngBounds {
            if (empty) return LatLngBounds(LatLng(0.0, 0.0), LatLng(0.0, 0.0))
            return LatLngBounds(LatLng(north, east), LatLng(south, west))
        }
    }
}
