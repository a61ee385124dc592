// Stand-in for the Baidu map SDK (com.baidu.mapapi): a marker on the map and its options.
package com.baidu.mapapi.map

import com.baidu.mapapi.model.LatLng

class Marker internal constructor(var position: LatLng, var icon: BitmapDescriptor) : Overlay() {
    /** Draws this marker above every other one. */
    fun setToTop() {
        zIndex = (map?.overlays?.maxOfOrNull { it.zIndex } ?: zIndex) + 1
    }
}

class MarkerOptions : OverlayOptions() {
    private var position: LatLng? = null
    private var icon: BitmapDescriptor? = null
    private var zIndex = 0

    fun position(position: LatLng) = apply { this.position = position }

    fun icon(icon: BitmapDescriptor) = apply { this.icon = icon }

    fun zIndex(zIndex: Int) = apply { this.zIndex = zIndex }

    override fun create(): Overlay =
        Marker(checkNotNull(position) { "position is required" }, checkNotNull(icon) { "icon is required" }).also { it.zIndex = zIndex }
}
