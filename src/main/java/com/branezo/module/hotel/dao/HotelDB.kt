/*
 * Holds one ObjectBox store named "hotel" for this module. initDatabase builds it on the first
 * call and keeps it on later calls. getBoxStore throws NullPointerException until then.
 */
package com.branezo.module.hotel.dao

import android.app.Application

import io.objectbox.BoxStore

object HotelDB {

    private const val DB_NAME = "hotel"

    private var boxStore: BoxStore? = null

    fun initDatabase(application: Application) {
        if (null == boxStore) {
            boxStore = MyObjectBox.builder()
                .androidContext(application)
                .name(DB_NAME)
                .build()
        }
    }

    fun getBoxStore(): BoxStore {
        return boxStore ?: throw NullPointerException("未初始化 Hotel 数据库！")
    }

}
