/*
 * Keeps the local region tables in step with the server. It sends the stored region version and,
 * on a successful reply with a higher version, turns the nested JSON tree into flat lists of
 * provinces, cities and counties. Each entity gets a pinyin spelling of its name and a string area
 * code. Each child row holds the id of the entity built for its parent. The lists are written in a
 * single DAO call and the new version is stored afterwards. The error callback does nothing, so a
 * failed request leaves the tables and version as they are.
 */
package com.branezo.module.information.area

import com.github.promeg.pinyinhelper.Pinyin
import com.branezo.common.dao.AppDatabase
import com.branezo.common.dao.information.City
import com.branezo.common.dao.information.County
import com.branezo.common.dao.information.Province
import com.branezo.common.dao.information.Regions
import com.branezo.module.information.area.api.AreaService
import com.branezo.module.information.area.api.FetchRegionsParam
import com.branezo.module.information.area.api.JsonProvince
import com.branezo.network.RxApi

object InitCityDB {
    fun initCity() {
        // The version goes to the server and is used again to judge the reply: with local 3, a
        // reply of 5 is saved and a reply of 3 is ignored.
        val currentVersion = AppDatabase.database.informationDao().getRegionVersion()
        RxApi.createService(AreaService::class.java)
            .fetchRegions(FetchRegionsParam(currentVersion))
            .subscribe({
                if (it.result) {
                    val data = it.data
                    // only store the regions when the server has a newer version
                    if (data!!.version > currentVersion) {
                        save2Db(data.version, data.regions.provinces)
                    }
                }
            }, {})
    }

    /**
     * The tree is walked depth first, so the city and county lists are grouped by parent in server
     * order.
     */
    private fun save2Db(version: Int, provinceList: List<JsonProvince>): Boolean {
        val provinces = mutableListOf<Province>()
        val citys = mutableListOf<City>()
        val countys = mutableListOf<County>()
        provinceList.forEach { jsonProvince ->
            val province = jsonProvince.run {
                Province(
                    jsonProvince.Code,
                    Name,
                    Grouptype,
                    isHaveHotel = IsHaveHotel,
                    isHot = IsHot,
                    pinyin = Pinyin.toPinyin(Name, ""),
                    areaCode = AreaCode.toString()
                )
            }
            provinces.add(province)

            jsonProvince.Citys.forEach { jsonCity ->

                val city = City(
                    jsonCity.Code,
                    province.provinceId,
                    jsonCity.Name,
                    jsonCity.Grouptype,
                    isHaveHotel = jsonCity.IsHaveHotel,
                    isHot = jsonCity.IsHot,
                    longitude = jsonCity.Longitude,
                    latitude = jsonCity.Latitude,
                    pinyin = Pinyin.toPinyin(jsonCity.Name, ""),
                    areaCode = jsonCity.AreaCode.toString()
                )
                citys.add(city)

                jsonCity.Countys.forEach { jsonCounty ->
                    val county = jsonCounty.run {
                        County(
                            Code,
                            city.cityId,
                            Name,
                            Grouptype,
                            isHaveHotel = IsHaveHotel,
                            isHot = IsHot,
                            longitude = Longitude,
                            latitude = Latitude,
                            pinyin = Pinyin.toPinyin(Name, ""),
                            areaCode = AreaCode.toString()
                        )
                    }
                    countys.add(county)
                }
            }
        }
        // All three lists go to the DAO together, so all levels of the new data arrive in the same
        // write.
        AppDatabase.database.informationDao().insertRegins(provinces, citys, countys)
        // The version is written only after the insert call returns, so the next check compares
        // against data that has been stored.
        AppDatabase.database.informationDao().setRegionVersion(Regions(version = version))
        return true
    }
}
