// Stand-in for the Baidu location SDK (com.baidu.location): one position fix.
package com.baidu.location

/**
 * Only these fields exist here, while the SDK's fix also carries a radius and more.
 */
class BDLocation() {
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var locType: Int = 0
    var province: String? = null
    var city: String? = null
    var district: String? = null
    var adCode: String? = null

    constructor(other: BDLocation) : this() {
        latitude = other.latitude
        longitude = other.longitude
        locType = other.locType
        province = other.province
        city = other.city
        district = other.district
        adCode = other.adCode
    }

    companion object {
        const val TypeGpsLocation = 61
        const val TypeNetWorkLocation = 161
    }
}
