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
    // The home feed: one section (PushTypeID) of the pushes for a city, in their Sort order.
    post("Push/FindByCity") { req ->
        val type = req.need("PushTypeID")
        // The located city comes with its suffix (南宁市), the default without (南宁): both name the city.
        val city = req.need("CityName").removeSuffix("市")
        page(req, table("Pushes").map { it.asJsonObject }.filter { it.str("PushTypeID") == type && it.str("City") == city }
            .sortedBy { it.long("Sort") }
            .map { it.deepCopy().apply { addProperty("ImgPath", address(it.str("ImgPath")!!)) } })
    }
}
