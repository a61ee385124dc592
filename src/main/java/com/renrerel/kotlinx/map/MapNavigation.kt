/*
 * Opens turn-by-turn routing to a named destination in Baidu, Tencent or Amap map apps via deep
 * links. Each public method first checks that the target app is present, then builds a URI with
 * the destination, starts it, and returns true. It returns false if the app is missing or starting
 * the activity throws. Baidu receives the coordinates unchanged, while the Tencent and Amap paths
 * first pass them through GPSUtil.bd09ToGcj02.
 */
package com.renrerel.kotlinx.map

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.io.File
import timber.log.Timber

object MapNavigation {
    /**
    百度地图接口
     */
    fun openBaiduMapNavi(context: Context , destName: String ,destLat : Double ,destLon : Double): Boolean {
        val packageName = "com.baidu.BaiduMap"
        if (checkInstalledPackage(context,packageName)) {
            try {
                // Flag 1 is Intent.URI_INTENT_SCHEME, so the trailing #Intent;...;end part sets
                // the bdapp scheme and Baidu package on the parsed intent.
                val intent = Intent.parseUri("intent://map/direction?" +
                        "destination=name:${Uri.encode(destName)}|latlng:$destLat,$destLon" +
                        "&src=示例应用#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end", 1)
                context.startActivity(intent)
                return true
            } catch (e: Exception) {
                Timber.e(e)
            }
            return false
        } else {
            return  false
        }
    }

    /**
     * 腾讯地图接口
     * type是导航模式,取值：bus(公交)/drive(驾车)/walk(步行)/taxi(打车)/ridig(骑行) , driver（模拟导航，基于已有路线）
     * to目的地：文本搜索关键字
     * tocoord 目的地：经纬度坐标
     * coord_type , 1 : GPS坐标（原始） , 2 : 国测局坐标（火星坐标，用于G/M兼容）, 3 : Baidu坐标
     * referer 来源应用
     * 传入的百度坐标会先转换为国测局坐标
     */
    fun openQQMapNavi(context: Context , destName: String , destLat : Double , destLon : Double): Boolean {
        // Presence is detected by the existence of this data directory rather than through
        // checkInstalledPackage.
        val file = File("/data/data/com.tencent.map")
        if (file.exists()) {
            try {
                // Element 0 of the converted pair becomes the first tocoord value and element 1
                // the second, matching the latitude,longitude order of the input.
                val latlon = GPSUtil.bd09ToGcj02(destLat,destLon);
                val intent = Intent()
                intent.setData(Uri.parse("qqmap://map/routeplan?" +
                        "type=drive" +
                        "&to="+Uri.encode(destName)+"" +
                        "&tocoord="+latlon[0]+","+latlon[1]+"" +
                        "&coord_type=2" +
                        "&referer=演示客户端"))
                context.startActivity(intent)
                return true
            } catch (e: Exception) {

            }

            // Reached only when building or starting the intent threw; the exception is discarded
            // without logging.
            return false
        } else {
            return  false
        }

    }


    /**
     * 高德地图接口
     */
    fun openAMapMapNavi(context: Context , destName: String, destLat : Double , destLon : Double): Boolean {
        val packageName = "com.autonavi.minimap"
        if (checkInstalledPackage(context,packageName)) {
            try {
                // Same conversion as the Tencent path; element 0 feeds dlat and element 1 feeds
                // dlon, with dev=0 sent alongside.
                val latlon = GPSUtil.bd09ToGcj02(destLat,destLon);
                val intent = Intent()
                intent.setData(Uri.parse("amapuri://route/plan/?" +
                        "sourceApplication=演示客户端" +
                        "&dlat="+latlon[0]+"&dlon="+latlon[1]+"" +
                        "&dname="+Uri.encode(destName)+"" +
                        "&dev=0" +
                        "&t=0"))
                context.startActivity(intent)
                return true
            } catch (e: Exception) {

            }
            return false
        } else {
            return  false
        }


    }

    /**
     * 判断是否安装某个包

     * @param packageNames 包名中需包含的字符串，如 "com.tencent.map"
     */
    private fun checkInstalledPackage(context: Context , packageNames: String): Boolean {
        var installed = false
        val packageInfos = context.packageManager?.getInstalledPackages(0)
        packageInfos?.let {
            // This is a substring test, so a name such as com.autonavi.minimap also matches any
            // installed package containing it; a null package manager or empty list leaves false.
            installed = it.any { info -> info.packageName.contains(packageNames) }
        }
        return installed
    }
}
