// Stand-in for Tencent Bugly's upgrade settings (com.tencent.bugly.beta): plain settings, no upgrade service.
package com.tencent.bugly.beta;

import java.io.File;

public class Beta {
    public static boolean autoInit;
    public static boolean autoCheckUpgrade;
    public static long upgradeCheckPeriod;
    public static long initDelay;
    public static int largeIconId;
    public static int smallIconId;
    public static int defaultBannerId;
    public static File storageDir;
    public static boolean showInterruptedStrategy;
    public static boolean canNotifyUserRestart;
}
