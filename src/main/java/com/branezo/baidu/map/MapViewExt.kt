package com.branezo.baidu.map

import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.map.TextureMapView
import com.baidu.mapapi.model.LatLng

/**
 * Shows the blue my-location dot at [latLng].
 */
fun TextureMapView.showMyLocation(latLng: LatLng) {
    map.setMyLocationEnabled(true)
    map.setMyLocationData(MyLocationData.Builder().latitude(latLng.latitude).longitude(latLng.longitude).build())
}

/**
 * Centres the map on [latLng], at [zoom] when given.
 */
fun TextureMapView.moveToLatLng(latLng: LatLng, zoom: Float? = null) {
    map.animateMapStatus(
        if (zoom == null) MapStatusUpdateFactory.newLatLng(latLng) else MapStatusUpdateFactory.newLatLngZoom(latLng, zoom)
    )
}
