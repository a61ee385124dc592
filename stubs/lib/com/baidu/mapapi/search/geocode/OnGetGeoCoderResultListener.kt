// Stand-in for the Baidu map SDK's search (com.baidu.mapapi.search): receives GeoCoder answers.
package com.baidu.mapapi.search.geocode

interface OnGetGeoCoderResultListener {
    fun onGetGeoCodeResult(result: GeoCodeResult?)
    fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?)
}
