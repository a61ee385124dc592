// Backend stand-in: the shell's endpoints (launch ad, app version, file upload) — see Backend.kt.
package com.branezo.backend

import com.google.gson.JsonObject

internal fun Backend.shellApi() {
    post("Advertising/GetAdvertisingList") { req ->
        val type = req.int("AdvertisingTypeID")
        ok(table("Advertisings").map { it.asJsonObject }.filter { it.long("AdvertisingTypeID") == type.toLong() }
            .sortedBy { it.long("Priority") }
            .map { it.deepCopy().apply { addProperty("ImgPathAddress", address(it.str("ImgPath")!!)) } })
    }
    // The newest version of the app type asked for.
    post("Common/GetAppVersion") { req ->
        ok(table("AppVersions").map { it.asJsonObject }.filter { it.long("AppType") == req.long("AppType") }
            .maxByOrNull { it.str("InwardVersion")!!.toInt() })
    }
    // Keeps the file and answers the address it can be fetched from.
    post("Common/UploadFile") { req ->
        val file = req.files["File"] ?: throw BadRequest("没有文件")
        val uploads = table("Uploads")
        val path = "Upload/${req.need("LoginName")}/${uploads.size() + 1}.jpg"
        uploads.add(JsonObject().apply { addProperty("Path", path); addProperty("Size", file.size) })
        ok(path)
    }
}
