// Stand-in for the Baidu map SDK (com.baidu.mapapi): something drawn on a BaiduMap, and how to make one.
package com.baidu.mapapi.map

abstract class Overlay {
    internal var map: BaiduMap? = null
    var zIndex: Int = 0

    fun remove() {
        map?.removeOverlay(this)
    }
}

abstract class OverlayOptions {
    internal abstract fun create(): Overlay
}
