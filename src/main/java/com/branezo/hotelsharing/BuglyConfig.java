/*
 * Sets Bugly's Beta upgrade options as static fields, then starts Bugly with them.
 */
package com.branezo.hotelsharing;

import android.app.Application;
import android.os.Environment;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

public final class BuglyConfig {

    private BuglyConfig() {
    }

    /**
     * Call with the Application. Every Beta field is assigned before Bugly.init, so init sees
     * these values. Times are in milliseconds: three hours is 3 * 60 * 60 * 1000 = 10,800,000.
     */
    public static void init(Application application) {
        // 自动初始化升级模块
        Beta.autoInit = true;
        // 不自动检查更新
        Beta.autoCheckUpgrade = false;
        // 检查升级的周期：3 小时
        Beta.upgradeCheckPeriod = 3 * 60 * 60 * 1000;
        // 启动延时 3s，单位为毫秒（ms）
        Beta.initDelay = 3 * 1000;
        // 大图标
        Beta.largeIconId = R.mipmap.ic_launcher;
        // 小图标，通知栏显示
        Beta.smallIconId = R.mipmap.ic_launcher;
        // 更新弹窗的默认图片
        Beta.defaultBannerId = R.drawable.ic_launcher_background;
        // apk 下载路径：系统的 downloads 文件夹
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        Beta.showInterruptedStrategy = true;
        // 提示用户重启
        Beta.canNotifyUserRestart = true;

        Bugly.init(application, "YOUR_BUGLY_APP_ID", false);
    }

}
