// Backend stand-in: the account endpoints (see Backend.kt).
package com.branezo.backend

import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date

/** How long an issued SMS code stays valid. */
const val SMS_CODE_MILLIS = 5 * 60 * 1000L

internal fun Backend.accountApi() {
    // Stands in for SMS delivery: the code is kept per phone and printed for the person driving the app.
    post("Common/GetSmsCode") { req ->
        val phone = req.need("MobilePhone")
        val code = "%06d".format(smsRandom.nextInt(1_000_000))
        table("SmsCodes").add(JsonObject().apply {
            addProperty("MobilePhone", phone); addProperty("Code", code)
            addProperty("Expires", System.currentTimeMillis() + SMS_CODE_MILLIS)
        })
        log("SMS code for $phone: $code")
        ok(true)
    }
    post("User/Login") { req ->
        val user = userByPhone(req.need("LoginName")) ?: return@post fail("用户不存在")
        if (user.str("Password") != req.need("LoginPass")) return@post fail("密码错误")
        ok(loggedIn(user, req.str("LoginDeviceNo")))
    }
    post("User/LoginBySmsCode") { req ->
        val phone = req.need("MobilePhone")
        checkSmsCode(phone, req.need("SmsCode"))?.let { return@post fail(it) }
        val user = userByPhone(phone) ?: return@post fail("用户不存在")
        useSmsCode(phone)
        ok(loggedIn(user, null))
    }
    post("User/Register") { req ->
        val phone = req.need("LoginName")
        val password = req.need("LoginPass")
        checkSmsCode(phone, req.need("SmsCode"))?.let { return@post fail(it) }
        if (userByPhone(phone) != null) return@post fail("该手机号已注册")
        useSmsCode(phone)
        val now = wireDate(Date())
        val user = JsonObject().apply {
            addProperty("ID", nextId("Users")); addProperty("LoginName", phone); addProperty("MobilePhone", phone)
            addProperty("Password", password); addProperty("NickName", phone); addProperty("Gender", 0)
            addProperty("IsIDNumberAuth", false); addProperty("IsFaceRecognition", false); addProperty("State", 1)
            addProperty("IsDeleted", false); addProperty("Level", 0); addProperty("IsInternalStaff", false)
            addProperty("InviterCode", req.str("InviterCode")); addProperty("CreateTime", now)
        }
        table("Users").add(user)
        ok(loggedIn(user, null))
    }
    post("User/ResetPwd") { req ->
        val phone = req.need("MobilePhone")
        val password = req.need("NewPass")
        checkSmsCode(phone, req.need("SmsCode"))?.let { return@post fail(it) }
        val user = userByPhone(phone) ?: return@post fail("用户不存在")
        useSmsCode(phone)
        user.addProperty("Password", password)
        ok(true)
    }
    post("User/GetUserInfo") { req ->
        ok(withoutPassword(userByPhone(req.need("LoginName")) ?: return@post fail("用户不存在")))
    }
    post("UserSuggest/Add") { req ->
        req.user()
        table("UserSuggests").add(req.body.deepCopy().apply {
            listOf("ApiKey", "Sign", "TimeStamp").forEach { remove(it) }
            addProperty("ID", nextId("UserSuggests")); addProperty("CreateTime", wireDate(Date()))
        })
        ok()
    }
    post("APIProxy/GetHelpListURL") { ok("http://m.agreement-site.example/Helps/HelpList") }
}

private val smsRandom = java.security.SecureRandom()

/** The code issued last to [phone]; every issued code stays in SmsCodes until it is used. */
internal fun Backend.smsCode(phone: String) = rows("SmsCodes").lastOrNull { it.str("MobilePhone") == phone }

/** The message refusing [code] for [phone], or null when it is the code issued last and not expired. */
internal fun Backend.checkSmsCode(phone: String, code: String): String? {
    val issued = smsCode(phone) ?: return "验证码错误"
    return when {
        issued.str("Code") != code -> "验证码错误"
        System.currentTimeMillis() > issued.long("Expires") -> "验证码已过期"
        else -> null
    }
}

/** A code is good for one use. */
private fun Backend.useSmsCode(phone: String) = table("SmsCodes").remove(smsCode(phone))

internal fun Backend.userByPhone(phone: String): JsonObject? = rows("Users")
    .firstOrNull { it.str("MobilePhone") == phone || it.str("LoginName") == phone }

/** Dates as the app's Json reads them. */
internal fun wireDate(date: Date): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date)

/** Records the login on the user's row and answers the user without the password. */
private fun loggedIn(user: JsonObject, deviceNo: String?): JsonObject {
    user.addProperty("LastLoginTime", wireDate(Date()))
    user.addProperty("LastLoginDeviceNo", deviceNo)
    return withoutPassword(user)
}

internal fun withoutPassword(user: JsonObject): JsonObject = user.deepCopy().apply { remove("Password") }
