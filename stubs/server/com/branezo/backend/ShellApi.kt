// Backend stand-in: the shell's endpoints (launch ad, app version, file upload) — see Backend.kt.
package com.branezo.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal fun Backend.shellApi() {
    post("Advertising/GetAdvertisingList") { req ->
        val type = req.int("AdvertisingTypeID")
        ok(rows("Advertisings").filter { it.long("AdvertisingTypeID") == type.toLong() }
            .sortedBy { it.long("Priority") }
            .map { it.deepCopy().apply { addProperty("ImgPathAddress", address(it.str("ImgPath")!!)) } })
    }
    // The newest version of the app type asked for.
    post("Common/GetAppVersion") { req ->
        ok(rows("AppVersions").filter { it.long("AppType") == req.long("AppType") }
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
        page(req, rows("Pushes").filter { it.str("PushTypeID") == type && it.str("City") == city }
            .sortedBy { it.long("Sort") }
            .map { it.deepCopy().apply { addProperty("ImgPath", address(it.str("ImgPath")!!)) } })
    }

    // WeChat prepay: the order named must be the user's and unpaid; the answer is what the app hands to WeChat.
    fun prepay(req: Req, number: String?, amount: Double?): JsonObject {
        val user = req.user()
        if (amount == null) {
            val order = state.entrySet().map { it.value }.filterIsInstance<JsonArray>().flatMap { it }.map { it.asJsonObject }
                .firstOrNull { (it.str("OrderNumber") ?: it.str("OrderNo") ?: it.str("CardCode")) == number }
                ?: throw BadRequest("订单不存在")
            if (order.has("UserID") && order.long("UserID") != user.long("ID")) throw BadRequest("订单不存在")
            if (order.get("IsPayment")?.asBoolean == true) throw BadRequest("订单已支付")
        } else if (amount <= 0) throw BadRequest("金额错误")
        val prepayId = "wx" + md5("${user.long("ID")}/$number/$amount/${System.nanoTime()}").take(24).lowercase()
        val stamp = (System.currentTimeMillis() / 1000).toString()
        val nonce = md5(prepayId).take(16).lowercase()
        return ok(JsonObject().apply {
            addProperty("Appid", "YOUR_WX_APP_ID"); addProperty("Partnerid", "1900000109"); addProperty("Prepayid", prepayId)
            addProperty("Noncestr", nonce); addProperty("Timestamp", stamp)
            addProperty("Sign", md5("appid=YOUR_WX_APP_ID&noncestr=$nonce&package=Sign=WXPay&partnerid=1900000109&prepayid=$prepayId&timestamp=$stamp"))
        })
    }
    post("WeChat/OrderPay") { req -> prepay(req, req.need("OrderNumber"), null) }
    post("WeChat/ShopOrderPay") { req -> prepay(req, req.need("OrderNo"), null) }
    post("WeChat/SuppliesOrdePayPay") { req -> prepay(req, req.need("OrderNo"), null) }
    post("WeChat/UserCardOrdePayPay") { req -> prepay(req, req.need("CardCode"), null) }
    post("WeChat/UserXpCardOrderPay") { req -> prepay(req, req.need("XpCardTemplateID"), 1.0) }
    post("WeChat/UserRechargePay") { req -> prepay(req, null, req.need("Money").toDouble()) }
}
