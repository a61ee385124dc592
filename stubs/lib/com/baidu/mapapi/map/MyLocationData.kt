// Stand-in for the Baidu map SDK (com.baidu.mapapi): the user's position as the map shows it.
package com.baidu.mapapi.map

class MyLocationData private constructor(@JvmField val latitude: Double, @JvmField val longitude: Double, @JvmField val accuracy: Float) {
    class Builder {
        private var latitude = 0.0
        private var longitude = 0.0
        private var accuracy = 0f

        fun latitude(latitude: Double) = apply { this.latitude = latitude }

        fun longitude(longitude: Double) = apply { this.longitude = longitude }

        fun accuracy(accuracy: Float) = apply { this.accuracy = accuracy }

        fun build() = MyLocationData(latitude, longitude, accuracy)
    }
}
