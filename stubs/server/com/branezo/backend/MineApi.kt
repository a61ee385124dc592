// Backend stand-in: the mine endpoints (see Backend.kt): profile changes, wallet and its statement, VIP cards,
// coupons, points and hotel applications, answered from the "Mine" tables of seed.json and the user rows.
package com.branezo.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Date

internal fun Backend.mineApi() {
    // The profile fields the app sends replace the stored ones; the user is found by the login name.
    post("User/ModifyUserInfo") { req ->
        val login = req.need("LoginName")
        val user = rows("Users").firstOrNull { it.str("LoginName") == login }
            ?: return@post fail("用户不存在")
        val gender = req.int("Gender")
        if (gender != 0 && gender != 1) return@post fail("性别不正确")
        listOf("NickName", "RealName", "Birthday", "Email", "QQ", "AvatarPicPath", "Remark").forEach { user.add(it, req.body.get(it)) }
        user.addProperty("Gender", gender)
        ok(user.deepCopy().apply { remove("Password") })
    }
    post("User/GetUserExtend") { req ->
        val id = req.user().long("ID")
        ok(JsonObject().apply { addProperty("UserID", id); addProperty("Money", wallet(id).get("Money").asBigDecimal) })
    }
    // Type 1 recharges, 2 spending; the newest first, optionally within StartTime..EndTime.
    post("User/GetUserMoneyWater") { req ->
        val id = req.user().long("ID")
        val type = req.int("Type")
        val from = req.str("StartTime")
        val to = req.str("EndTime")
        page(req, rows("MoneyWater", id).filter { it.long("Type") == type.toLong() }
            .filter { from == null || it.str("AddTime")!! >= from }.filter { to == null || it.str("AddTime")!! <= to }
            .sortedByDescending { it.str("AddTime") })
    }
    post("Card/FindAllCard") { ok(table("Cards").map { withBackground(it.asJsonObject) }) }
    post("Card/FindUserCardList") { req ->
        val id = req.user().long("ID")
        val now = wireDate(Date())
        ok(rows("UserCards", id).map { withBackground(it).apply { addProperty("IsOverdue", it.str("EntTime")!! < now) } })
    }
    // Membership application: the real name, ID number, gender and city go onto the user, who becomes a paid member.
    post("Card/ApplyUserCard") { req ->
        val user = req.user()
        val name = req.need("RealName")
        val idNumber = req.need("IDNumber")
        if (!validIdNumber(idNumber)) return@post fail("身份证号码不正确")
        if (table("Users").any { it.asJsonObject.str("IDNumber") == idNumber && it.asJsonObject.long("ID") != user.long("ID") })
            return@post fail("该身份证号已被使用")
        user.addProperty("RealName", name)
        user.addProperty("IDNumber", idNumber)
        user.addProperty("Gender", req.int("Gender"))
        user.addProperty("CityID", req.long("CityID"))
        user.addProperty("Level", MEMBER_PAID)
        ok(true)
    }
    post("Coupon/FindUserCoupon") { req -> findUserCoupon(req) }
    post("Points/FindPointsWater") { req ->
        page(req, rows("PointsWater", req.user().long("ID")).sortedByDescending { it.str("AddTime") })
    }
    // The total is the statement's sum: type 1 earns, any other type spends.
    post("Points/FindUserPoints") { req ->
        ok(rows("PointsWater", req.user().long("ID")).sumOf { if (it.long("Type") == 1L) it.long("PointsMoney") else -it.long("PointsMoney") })
    }
    // A hotel joins by application: every field filled, pictures uploaded here, one application under audit per user.
    post("HotelsInAudit/InApply") { req ->
        val user = req.user()
        listOf("Name", "Region", "Address", "Contact", "ContactPhone", "ContactEmail", "BusinessLicense").forEach { req.need(it) }
        if (req.int("RoomNumber") <= 0) return@post fail("房间数量不正确")
        val pictures = if (req.has("HotelPicture")) req.body.getAsJsonArray("HotelPicture") else JsonArray()
        if (pictures.size() == 0) return@post fail("请上传酒店照片")
        val uploaded = table("Uploads").map { it.asJsonObject.str("Path") }.toSet()
        if ((pictures.map { it.asString } + req.need("BusinessLicense")).any { it !in uploaded }) return@post fail("照片未上传")
        if (rows("HotelApplications", user.long("ID")).any { it.long("State") == AUDIT_PENDING })
            return@post fail("您已提交过入驻申请，请等待审核")
        table("HotelApplications").add(req.body.deepCopy().apply {
            listOf("ApiKey", "Sign", "TimeStamp").forEach { remove(it) }
            addProperty("ID", nextId("HotelApplications")); addProperty("State", AUDIT_PENDING)
            addProperty("AddTime", wireDate(Date()))
        })
        ok(true, "提交成功，请等待审核")
    }
}

/** User levels as the app's MemberLevel counts them (RegisterMember, PaidMember, More). */
private const val MEMBER_PAID = 1
private const val AUDIT_PENDING = 1L

/** The user's coupons in the request's State, the soonest to end first. */
internal fun Backend.findUserCoupon(req: Req): JsonObject {
    val id = req.user().long("ID")
    val state = req.int("State").toLong()
    return ok(rows("Coupons", id).filter { it.long("State") == state }.sortedBy { it.str("EndDate") })
}

private fun Backend.rows(table: String, userId: Long): List<JsonObject> =
    rows(table).filter { it.long("UserID") == userId }

/** The user's wallet row, made with no money when the user has none yet. */
private fun Backend.wallet(userId: Long): JsonObject = rows("Wallets", userId).firstOrNull()
    ?: JsonObject().apply { addProperty("UserID", userId); addProperty("Money", 0) }.also { table("Wallets").add(it) }

/** A card with its background picture's address on this server. */
private fun Backend.withBackground(card: JsonObject): JsonObject = card.deepCopy().apply {
    card.str("CardBackground")?.let { addProperty("CardBackground", address(it)) }
}

/** 18 characters: 17 digits and the ISO 7064 MOD 11-2 check character. */
private fun validIdNumber(id: String): Boolean {
    if (!Regex("\\d{17}[\\dXx]").matches(id)) return false
    val weights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
    val sum = (0 until 17).sumOf { (id[it] - '0') * weights[it] }
    return "10X98765432"[sum % 11] == id[17].uppercaseChar()
}
