// Stand-in for the Baidu map SDK's search (com.baidu.mapapi.search): the point to name.
package com.baidu.mapapi.search.geocode

import com.baidu.mapapi.model.LatLng

class ReverseGeoCodeOption {
    internal var location: LatLng? = null

    fun location(location: LatLng) = apply { this.location = location }
}
