// Stand-in for the Baidu map SDK (com.baidu.mapapi): what the map shows (centre and zoom level 4-21).
package com.baidu.mapapi.map

import com.baidu.mapapi.model.LatLng

class MapStatus internal constructor(@JvmField val target: LatLng, @JvmField val zoom: Float) {
    class Builder {
        private var target = LatLng(39.915, 116.404)
        private var zoom = 12f

        fun target(target: LatLng): Builder = apply { this.target = target }

        fun zoom(zoom: Float): Builder = apply { this.zoom = zoom }

        fun build(): MapStatus = MapStatus(target, zoom.coerceIn(4f, 21f))
    }
}
