// Stand-in for the Baidu map SDK's geocoder (com.baidu.mapapi.search), which asks Baidu's servers.
// Offline it knows only the places in GeoCoder.places (by default one: the Qingxiu district of
// Nanning, where LocationClient puts the device).
// geocode matches a place by city name (with or without the trailing 市); reverseGeoCode answers the
// nearest place within 30 km. Anything else is answered RESULT_NOT_FOUND, as the real SDK does.
// Tests may add places. Answers come on the main thread.
package com.baidu.mapapi.search.geocode

import android.os.Handler
import android.os.Looper
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult.ERRORNO
import kotlin.math.cos
import kotlin.math.hypot

class GeoCoder private constructor() {
    class Place(val province: String, val city: String, val district: String, val adcode: Int, val location: LatLng)

    private val handler = Handler(Looper.getMainLooper())
    private var listener: OnGetGeoCoderResultListener? = null

    fun setOnGetGeoCodeResultListener(listener: OnGetGeoCoderResultListener) {
        this.listener = listener
    }

    fun geocode(option: GeoCodeOption): Boolean {
        val city = option.city?.removeSuffix("市") ?: return false
        val place = places.firstOrNull { it.city.removeSuffix("市") == city }
        val result = if (place == null) GeoCodeResult(ERRORNO.RESULT_NOT_FOUND, null, option.address)
        else GeoCodeResult(ERRORNO.NO_ERROR, place.location, option.address)
        handler.post { listener?.onGetGeoCodeResult(result) }
        return true
    }

    fun reverseGeoCode(option: ReverseGeoCodeOption): Boolean {
        val point = option.location ?: return false
        val place = places.minByOrNull { distanceKm(it.location, point) }?.takeIf { distanceKm(it.location, point) <= 30 }
        val result = if (place == null) ReverseGeoCodeResult(ERRORNO.RESULT_NOT_FOUND, point, null)
        else ReverseGeoCodeResult(ERRORNO.NO_ERROR, point,
            ReverseGeoCodeResult.AddressComponent(place.province, place.city, place.district, place.adcode))
        handler.post { listener?.onGetReverseGeoCodeResult(result) }
        return true
    }

    fun destroy() {
        listener = null
    }

    companion object {
        @JvmField
        val places: MutableList<Place> = mutableListOf(Place("广西壮族自治区", "南宁市", "青秀区", 450103, LatLng(22.8170, 108.3665)))

        @JvmStatic
        fun newInstance() = GeoCoder()

        private fun distanceKm(a: LatLng, b: LatLng): Double =
            111.2 * hypot(a.latitude - b.latitude, (a.longitude - b.longitude) * cos(Math.toRadians(a.latitude)))
    }
}
