// Stand-in for the Baidu map SDK's search (com.baidu.mapapi.search): where an address is.
package com.baidu.mapapi.search.geocode

import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult

class GeoCodeResult(error: ERRORNO, @JvmField val location: LatLng?, @JvmField val address: String?) : SearchResult(error)
