// Stand-in for the Baidu map SDK's search (com.baidu.mapapi.search): what to geocode.
package com.baidu.mapapi.search.geocode

class GeoCodeOption {
    internal var city: String? = null
    internal var address: String? = null

    fun city(city: String?) = apply { this.city = city }

    fun address(address: String?) = apply { this.address = address }
}
