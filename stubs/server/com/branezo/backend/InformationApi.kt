// Backend stand-in: the information endpoints (see Backend.kt).
package com.branezo.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal fun Backend.informationApi() {
    // The region tree with its version; an app that already has this version gets no provinces.
    post("Common/GetRegions") { req ->
        val regions = state.getAsJsonObject("Regions")
        val version = regions.get("Version").asInt
        val group = req.int("GroupType")
        val provinces = if (req.int("Version") >= version) JsonArray() else JsonArray().apply {
            regions.getAsJsonArray("Provinces").filter { group == 0 || it.asJsonObject.get("Grouptype").asInt == group }.forEach { add(it) }
        }
        ok(JsonObject().apply {
            addProperty("Version", version)
            add("Regions", JsonObject().apply { add("Provinces", provinces) })
        })
    }

    post("Order/FindIDCard") { req ->
        val userId = req.user().long("ID")
        ok(JsonArray().apply { table("IDCards").filter { it.asJsonObject.long("UserID") == userId }.forEach { add(it) } })
    }

    post("Order/AddIDCard") { req ->
        val userId = req.user().long("ID")
        val cards = table("IDCards")
        cards.add(JsonObject().apply {
            addProperty("ID", nextId("IDCards")); addProperty("UserID", userId)
            addProperty("Name", req.need("Name")); addProperty("IDCardNo", req.need("IDCardNo"))
            addProperty("IsDefault", cards.none { it.asJsonObject.long("UserID") == userId })
        })
        ok(message = "添加成功")
    }

    post("Order/EditCardInfo") { req ->
        idCard(req).apply { addProperty("Name", req.need("Name")); addProperty("IDCardNo", req.need("IDCardNo")) }
        ok(message = "修改成功")
    }

    post("Order/DeleteIDCard") { req ->
        table("IDCards").remove(idCard(req))
        ok(message = "删除成功")
    }
}

/** The card named by IDCardInfoID, whose owner must be a known user. */
private fun Backend.idCard(req: Req): JsonObject =
    rows("IDCards").firstOrNull { it.long("ID") == req.long("IDCardInfoID") }
        ?.takeIf { user(it.long("UserID")) != null } ?: throw BadRequest("证件不存在")
