// Stand-in for the Baidu map SDK (com.baidu.mapapi): a geographic point.
package com.baidu.mapapi.model

data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)
