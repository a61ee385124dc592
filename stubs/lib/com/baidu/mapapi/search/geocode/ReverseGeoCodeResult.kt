// Stand-in for the Baidu map SDK's search (com.baidu.mapapi.search): which place a point lies in.
package com.baidu.mapapi.search.geocode

import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult

class ReverseGeoCodeResult(error: ERRORNO, @JvmField val location: LatLng?, @JvmField val addressDetail: AddressComponent?) :
    SearchResult(error) {

    class AddressComponent(@JvmField val province: String, @JvmField val city: String, @JvmField val district: String, @JvmField val adcode: Int)
}
