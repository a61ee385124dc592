/*
 * Checks a server for a newer app version and drives the update plugin's download and install.
 * init reads the installed version name and code. build wraps config() in an UpdateBuilder whose
 * strategy shows both dialogs and installs automatically. config() posts signed parameters to the
 * version endpoint and attaches a parser that maps the ApiResponse<UpdateInfo> JSON onto the
 * plugin's Update model.
 */
package com.branezo.update

import android.content.Context
import com.renrerel.json.Json
import com.renrerel.kotlinx.md5
import com.branezo.network.BASE_URL_SETTING
import com.branezo.network.entity.ApiResponse
import com.google.gson.reflect.TypeToken
import org.lzh.framework.updatepluginlib.UpdateBuilder
import org.lzh.framework.updatepluginlib.UpdateConfig
import org.lzh.framework.updatepluginlib.base.UpdateParser
import org.lzh.framework.updatepluginlib.base.UpdateStrategy
import org.lzh.framework.updatepluginlib.model.CheckEntity
import org.lzh.framework.updatepluginlib.model.Update

object AppUpdate {

    private var mVersionName = "1.0"
    private var mVersionCode = 1

    /**
     * If the package lookup fails, the values fall back to 1.0 and 1, because getAppVersion
     * swallows the error.
     */
    fun init(context: Context) {
        val version = getAppVersion(context)
        mVersionName = version.first
        mVersionCode = version.second
    }

    fun build(): UpdateBuilder {
        return UpdateBuilder.create(config())
                .setUpdateStrategy(object : UpdateStrategy() {
                    override fun isShowDownloadDialog(): Boolean {
                        return true
                    }

                    override fun isAutoInstall(): Boolean {
                        return true
                    }

                    override fun isShowUpdateDialog(update: Update?): Boolean {
                        return true
                    }
                })

    }

    private fun config(): UpdateConfig {
        val params = HashMap<String, String>()
        params["ApiKey"] = "YOUR_API_KEY"
        params["AppType"] = "1"
        // The timestamp is taken on each config() call, so every build() sends a fresh timestamp
        // and a signature computed from it.
        params["TimeStamp"] = System.currentTimeMillis().toString()
        // Request signature: upper-case MD5 of the key and timestamp
        val tiny = "ApiKey=${params["ApiKey"]}&TimeStamp=${params["TimeStamp"]}".md5().toUpperCase()
        params["Sign"] = tiny

        val checkEntity = CheckEntity()
        // When the BASE_URL_SETTING system property is set, it replaces the default base; it must
        // end with a slash because the path is appended directly.
        checkEntity.setUrl((System.getProperty(BASE_URL_SETTING) ?: "https://api.example/") + "Common/GetAppVersion")
        checkEntity.setMethod("POST")
        checkEntity.setParams(params)
        return UpdateConfig.getConfig()
                .setCheckEntity(checkEntity)
                .setUpdateParser(object : UpdateParser() {
                    override fun parse(response: String): Update? {
                        val data = Json.get().toObject<ApiResponse<UpdateInfo>>(response, object : TypeToken<ApiResponse<UpdateInfo>>() {}.type).data
                        val update = Update()
                        // A response without data yields an Update with no fields set rather than
                        // null.
                        if (data != null) {
                            update.setUpdateUrl(data.DownloadLink)
                            update.setVersionName(data.Version)
                            // InwardVersion arrives as a string, and a non-numeric value makes
                            // toInt throw out of parse.
                            update.setVersionCode(data.InwardVersion.toInt())
                            update.setUpdateContent(data.VersionExplain)
                            // The update is never forced or ignorable, whatever the server sends.
                            update.setForced(false)
                            update.setIgnore(false)
                            update.setMd5(data.MD5Value)
                        }
                        return update
                    }
                })
    }

    /**
     * 获取App版本
     * @param context
     */
    private fun getAppVersion(context: Context): Pair<String, Int> {
        var versionName = "1.0"
        var versionCode = 1
        try {
            // ---get the package info---
            val pi = context.packageManager.getPackageInfo(context.packageName, 0)
            versionName = pi.versionName
            versionCode = pi.versionCode
        } catch (e: Exception) {
        }
        return Pair(versionName, versionCode)
    }
}
