/*
 * Sets up app-wide services when the main process starts, in a fixed order: activity tracking,
 * logging, the EventBus default instance with its index, Rx error tagging, the database, MMKV
 * storage, SSL and the network clients, the map SDK and location, updates and crash reporting,
 * then background startup work and a patch query. The patch query keeps a per-day counter in MMKV,
 * so it has to stay after MMKV.initialize.
 */
package com.branezo.hotelsharing

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process
import com.baidu.mapapi.SDKInitializer
import com.idescout.sql.SqlScoutServer
import com.renrerel.AppActivityManager
import com.renrerel.utils.date.DateStyle
import com.renrerel.utils.date.DateUtils
import com.taobao.sophix.SophixManager
import com.tencent.bugly.Bugly
import com.tencent.mmkv.MMKV
import com.uber.rxdogtag.RxDogTag
import com.uber.rxdogtag.autodispose.AutoDisposeConfigurer
import com.branezo.baidu.map.MyLocation
import com.branezo.common.dao.AppDatabase
import com.branezo.network.Api
import com.branezo.network.CoroutinesApi
import com.branezo.network.RxApi
import com.branezo.network.SSLHelper
import com.branezo.update.AppUpdate
import java.util.Date
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class AppApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Any process whose name differs from the package name, or whose pid is not listed,
        // returns here without running any setup.
        if ("com.branezo.hotelsharing" != getProcessName(this, Process.myPid())) return
        registerActivityLifecycleCallbacks(AppActivityManager.getAppManager())
        // 调试 Log
        Timber.plant(CrashReportingTree())
        // EventBus 注册
        EventBus.builder().addIndex(MyEventBusIndex())
            .installDefaultEventBus()
        // 订阅错误追踪
        RxDogTag.builder().configureWith { AutoDisposeConfigurer.configure(it) }.install()
        // 数据库初始化: before anything reads AppDatabase; Room opens the file on first use.
        AppDatabase.init(this)
        // The SqlScoutServer setup runs in a GlobalScope coroutine so onCreate does not wait for
        // it; nothing awaits its result.
        GlobalScope.async {
            // 数据库
            SqlScoutServer.create(this@AppApplication, packageName)
        }.start()
        MMKV.initialize(this)
        // SSL初始化
        SSLHelper.init(this)
        Api.init()
        RxApi.init()
        CoroutinesApi.init()
        SDKInitializer.initialize(this)
        MyLocation.init(this)
        AppUpdate.init(this)
        // 腾讯Bugly
        Bugly.init(this, "BUGLY_APP_ID", false)
        // 初始化
        AppInit.start()
        queryAndLoadNewPatch()
    }

    /**
     * 最多20次
     */
    private fun queryAndLoadNewPatch() {
        val mmkv = MMKV.defaultMMKV()
        val day: String = DateUtils.dateToString(Date(), DateStyle.YYYY_MM_DD)
        val lastDay = mmkv.getString("SOPHIX_TODAY", null)
        // On a new day the previous day's counter key is removed, so only the current day's key is
        // kept.
        if (lastDay != null && lastDay != day) {
            mmkv.remove(lastDay)
        }
        mmkv.putString("SOPHIX_TODAY", day)
        val tryCount = mmkv.getInt(day, 0)
        // Counts 0 to 19 pass and are then incremented, so at most 20 queries run per day; on the
        // 21st launch the stored 20 skips the query.
        if (tryCount < 20) {
            SophixManager.getInstance().queryAndLoadNewPatch()
            mmkv.putInt(day, tryCount + 1)
        }
    }

    /**
     * Returns the name of the running app process with this pid, or null when the process list is
     * null, empty or has no match.
     */
    private fun getProcessName(context: Context, pid: Int): String? {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcesses = activityManager.runningAppProcesses
        if (runningAppProcesses != null && runningAppProcesses.isNotEmpty()) {
            for (procInfo in runningAppProcesses) {
                if (procInfo.pid == pid) {
                    return procInfo.processName
                }
            }
        }
        return null
    }
}
