/*
 * Keeps province, city and county rows plus a region version number in Room, and answers lookups
 * over them. Lists come back ordered by groupType. City and county lists come as LiveData, so
 * observers see later inserts. An area code resolves to a city either by its four-digit prefix in
 * the city table or through the county that owns the full code.
 */
package com.branezo.common.dao.information

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
abstract class InformationDao {

    /**
     * Provinces go in first, then cities, then counties; with REPLACE, a row whose id already
     * exists is overwritten.
     */
    fun insertRegins(provinces: List<Province>, citys: List<City>, countys: List<County>) {
        insertProvince(provinces)
        insertCity(citys)
        insertCounty(countys)
    }

    /**
     * Regions keeps a single row because its tableId defaults to 1 and writes replace it.
     */
    @Query("select version from Regions limit 1")
    abstract fun getRegionVersion(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun setRegionVersion(region: Regions)

    /**
    省份数据
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract fun insertProvince(provinces: List<Province>)

    @Query("select * from province order by groupType")
    abstract fun provinces(): List<Province>

    /**
     * 热门城市
     */
    @Query("select * from city where isHot = 1 order by groupType")
    abstract fun getHotCitys(): List<City>


    /**
    城市数据
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract fun insertCity(citys: List<City>)

    @Query("select * from city where provinceId = :pId order by groupType")
    abstract fun citysLiveData(pId: Long): LiveData<List<City>?>

    /**
     * The subquery finds the city's provinceId and then loads that province.
     */
    @Query("select * from province where provinceId = (select provinceId from city where cityId = :pId)")
    abstract fun provinceByCityId(pId: Long): Province

    /**
    区县数据
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract fun insertCounty(countys: List<County>)

    @Query("select * from county where cityId = :cityId order by groupType")
    abstract fun countysLiveData(cityId: Long): LiveData<List<County>?>

    @Query("select * from city where cityId = :cityId")
    abstract fun cityByCityId(cityId: Long): City

    // areaCode 不足6位时返回 null；第5、6位为 "00" 时按前4位在 city 表中查，否则按完整 areaCode 查
    fun cityByAreaCode(areaCode: String?): City? {
        if (areaCode == null || areaCode.length < 6) return null
        val areaCode4: String = areaCode.substring(0, 4)
        val areaCode2: String = areaCode.substring(4, 6)
        // For "110100" the last two digits are "00", so prefix "1101" is searched in the city
        // table; for "110105" the county holding that full code gives the city.
        return if (areaCode2 == "00") {
            cityByBaiduAreaCodeInCityTable(areaCode4)
        } else {
            cityByBaiduAreaCodeInCountyTable(areaCode)
        }
    }

    /**
     * substr counts from 1, so this compares the first four characters; if several cities share
     * that prefix, Room returns the first row.
     */
    @Query("select * from city where  substr(areaCode,1,4) = :areaCode4")
    protected abstract fun cityByBaiduAreaCodeInCityTable(areaCode4: String): City?

    @Query("select * from city where cityId = (select cityId from county where areaCode = :areaCode)")
    protected abstract fun cityByBaiduAreaCodeInCountyTable(areaCode: String): City?

}
