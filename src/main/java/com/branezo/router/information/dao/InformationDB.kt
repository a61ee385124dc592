/*
 * Owns the one BoxStore for the information module. initDatabase must run before saveCity or
 * cityByAreaCode, because boxStore throws until then.
 */
package com.branezo.router.information.dao

import android.app.Application
import io.objectbox.BoxStore

/**
 * 资讯模块数据库
 */
object InformationDB {

    private const val DB_NAME = "Information"

    private var mBoxStore: BoxStore? = null

    fun initDatabase(application: Application) {
        // Later calls keep the first store.
        if (mBoxStore == null) {
            mBoxStore = MyObjectBox.builder()
                .androidContext(application)
                .name(DB_NAME)
                .build()
        }
    }

    fun boxStore() = mBoxStore ?: throw NullPointerException("未初始化 ${DB_NAME}模块 数据库！")

    fun saveCity(city: City) {
        // The id is assignable, so put writes under the city's own cityId.
        boxStore().boxFor(City::class.java).put(city)
    }

    fun cityByAreaCode(areaCode: String?): City? {
        return if (areaCode == null || areaCode.length < 4) {
            null
        } else {
            boxStore().boxFor(City::class.java)
                .query()
                .startsWith(City_.areaCode, areaCode.substring(0, 4))
                .build()
                .findFirst()
        }
    }

}
