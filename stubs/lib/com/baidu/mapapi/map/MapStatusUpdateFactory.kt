// Stand-in for the Baidu map SDK (com.baidu.mapapi): builds map status changes.
package com.baidu.mapapi.map

import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min

object MapStatusUpdateFactory {
    @JvmStatic
    fun newMapStatus(status: MapStatus) = MapStatusUpdate { _, _, _ -> status }

    @JvmStatic
    fun newLatLng(target: LatLng) = MapStatusUpdate { current, _, _ -> MapStatus.Builder().target(target).zoom(current.zoom).build() }

    @JvmStatic
    fun newLatLngZoom(target: LatLng, zoom: Float) = MapStatusUpdate { _, _, _ -> MapStatus.Builder().target(target).zoom(zoom).build() }

    /** Centres the bounds at the largest zoom that fits them into the map view. */
    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds) = MapStatusUpdate { _, w, h -> fit(bounds, w, h) }

    /** Centres the bounds at the largest zoom that fits them into width x height pixels. */
    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, width: Int, height: Int) = MapStatusUpdate { _, _, _ -> fit(bounds, width, height) }

    private fun fit(bounds: LatLngBounds, width: Int, height: Int): MapStatus {
        // At zoom z the world is 256 * 2^z pixels wide (360 degrees).
        val lngSpan = max(bounds.northeast.longitude - bounds.southwest.longitude, 1e-9)
        val latSpan = max(bounds.northeast.latitude - bounds.southwest.latitude, 1e-9)
        val scale = min(max(width, 1) * 360 / (256 * lngSpan), max(height, 1) * 360 / (256 * latSpan))
        return MapStatus.Builder().target(bounds.center).zoom((ln(scale) / ln(2.0)).toFloat()).build()
    }
}
