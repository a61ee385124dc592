/*
 * Application logic that runs through Tinker's wrapper. When the base context is attached, it
 * installs MultiDex and then Tinker through Bugly's Beta. In onCreate it sets up the network
 * clients, logging, leak detection, three databases, Bugly, the Baidu map SDK and app updates. Any
 * process whose name is not the app package returns before that setup. getProcessName finds the
 * current process's name by matching its pid against the running processes.
 */
package com.branezo.hotelsharing;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;

import com.baidu.mapapi.SDKInitializer;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.beta.Beta;
import com.tencent.tinker.loader.app.DefaultApplicationLike;
import com.branezo.module.account.dao.Account;
import com.branezo.module.hotel.dao.HotelDB;
import com.branezo.network.Api;
import com.branezo.network.RxApi;
import com.branezo.router.information.dao.InformationDB;
import com.branezo.update.AppUpdate;

import java.util.List;

import timber.log.Timber;

public class AppLike extends DefaultApplicationLike {

    public AppLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                    long applicationStartElapsedTime, long applicationStartMillisTime,
                    Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 只在主进程中执行以下初始化
        if (!"com.branezo.hotelsharing".equals(getProcessName(getApplication(), android.os.Process.myPid()))) {
            return;
        }

        Api.INSTANCE.init(getApplication());
        RxApi.INSTANCE.init(getApplication());

        Timber.plant(new CrashReportingTree());
        // LeakCanary does its heap analysis in its own process, so it is installed only when the
        // code is not running in that process.
        if (!LeakCanary.isInAnalyzerProcess(getApplication())) {
            LeakCanary.install(getApplication());
        }

        Account.INSTANCE.initDatabase(getApplication());
        HotelDB.INSTANCE.initDatabase(getApplication());
        InformationDB.INSTANCE.initDatabase(getApplication());

        BuglyConfig.init(getApplication());
        SDKInitializer.initialize(getApplication());
        AppUpdate.INSTANCE.init(getApplication());
    }

    /**
     * 获取当前进程名
     */
    @Nullable
    private static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        // A null or empty list returns null, and so does an unmatched pid at the end; onCreate
        // compares that null with the package name, gets false, and skips all setup.
        if (runningApps == null || runningApps.isEmpty()) {
            return null;
        }
        // The first entry whose pid equals the given pid supplies the name.
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // Runs here, before onCreate, so classes in secondary dex files can load; Tinker is
        // installed only after MultiDex.
        MultiDex.install(base);
        Beta.installTinker(this);
    }

}
