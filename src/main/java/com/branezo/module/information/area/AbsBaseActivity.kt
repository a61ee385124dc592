/*
 * Base for area screens that keep a local province, city and county tree in step with the server.
 * initFetchData sends the stored region version. If the server reports a newer one, the tree is
 * flattened into three lists and saved with that version. Any response with result true ends in
 * the subclass's canReadFromDb on the main thread. Any failure only shows a toast.
 */
package com.branezo.module.information.area

import android.annotation.SuppressLint

import com.github.promeg.pinyinhelper.Pinyin
import com.renrerel.kotlinx.toast
import com.renrerel.rx.autoDisposeWith
import com.branezo.common.dao.AppDatabase
import com.branezo.common.dao.information.City
import com.branezo.common.dao.information.County
import com.branezo.common.dao.information.Province
import com.branezo.common.dao.information.Regions
import com.branezo.module.information.area.api.AreaService
import com.branezo.module.information.area.api.FetchRegionsParam
import com.branezo.module.information.area.api.JsonProvince
import com.branezo.module.information.area.api.RegionsResponse
import com.branezo.module.information.base.ModuleBaseActivity
import com.branezo.network.RxApi

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

abstract class AbsBaseActivity : ModuleBaseActivity() {
    /**
     * Kept in a field because the map step compares against it. It stays 0 until initFetchData
     * runs.
     */
    private var mLocalRegionVersion = 0

    /**
     * Subclasses must call this to start the sync. The DAO read runs on the calling thread.
     */
    fun initFetchData() {
        mLocalRegionVersion = AppDatabase.database.informationDao().getRegionVersion()

        fetchLatestData(mLocalRegionVersion)
    }

    abstract fun canReadFromDb()

    @SuppressLint("CheckResult")
    private fun fetchLatestData(localVersion: Int) {
        RxApi.createService(AreaService::class.java)
                .fetchRegions(FetchRegionsParam(localVersion))
                .map { appResponse ->
                    if (appResponse.result) {
                        // If this cast or the save throws, the error handler shows the failure
                        // toast. canReadFromDb does not run, and doFinally still hides the
                        // dialog.
                        val response = appResponse.data as RegionsResponse
                        val mRemoteRegionVersion = response.version
                        val regionsList = response.regions.provinces
                        // For example, local 3 and remote 5 rewrite the tree. With remote 3 or
                        // lower the save is skipped, but the chain still emits true.
                        if (mRemoteRegionVersion > mLocalRegionVersion) {
                            save2Db(mRemoteRegionVersion, regionsList)
                        }
                        true
                    } else {
                        false
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showLoadingDialog("加载中") }
                .doFinally { dismiss() }
                .autoDisposeWith(this)
                .subscribe({ succeed ->
                    if (succeed) {
                        canReadFromDb()
                    } else {
                        toast("获取数据失败")
                    }
                }, { toast("获取数据失败") })
    }

    private fun dismiss() {
        // The half-second wait keeps the dialog up briefly even when the request returns at once.
        Flowable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .autoDisposeWith(this)
                .subscribe {
                    dismissLoadingDialog()
                }
    }

    private fun save2Db(version: Int, provinceList: List<JsonProvince>): Boolean {
        val provinces = mutableListOf<Province>()
        val cityList = mutableListOf<City>()
        val countyList = mutableListOf<County>()
        // Each child row takes its parent id from the object built just before it, so cities carry
        // their province's id and counties their city's id.
        provinceList.forEach {
            val province = Province(
                    it.Code, it.Name,
                    it.Grouptype, it.IsHaveHotel, it.IsHot,
                    Pinyin.toPinyin(it.Name, ""),
                    it.AreaCode.toString())
            provinces.add(province)

            it.Citys.forEach { json ->
                val city = City(
                        json.Code, province.provinceId, json.Name,
                        json.Grouptype, json.IsHaveHotel, json.IsHot,
                        Pinyin.toPinyin(json.Name, ""),
                        json.Longitude, json.Latitude, json.AreaCode.toString())
                cityList.add(city)

                json.Countys.forEach {j ->
                    val county = County(j.Code, city.cityId, j.Name,
                            j.Grouptype, j.IsHaveHotel, j.IsHot,
                            Pinyin.toPinyin(j.Name, ""),
                            j.Longitude, j.Latitude, j.AreaCode.toString())
                    countyList.add(county)
                }
            }
        }

        // The version is written only after the insert returns. If the insert throws, the old
        // version stays stored.
        AppDatabase.database.informationDao().insertRegins(provinces, cityList, countyList)
        AppDatabase.database.informationDao().setRegionVersion(Regions(version = version))

        return true
    }
}
