/*
 * Starts city data initialization in a background coroutine so application startup does not wait
 * for it.
 */
package com.branezo.hotelsharing

import com.branezo.module.information.area.InitCityDB
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import timber.log.Timber

/**
 * <pre>
 *     desc      : 初始化
 * </pre>
 */
object AppInit {

    fun start() {
        GlobalScope.async {
            Timber.e(Thread.currentThread().id.toString())
            InitCityDB.initCity()
        }.start()
    }
}
