// Backend stand-in: the hotel orders endpoints (the user's orders by state, cancel, delete) — see Backend.kt.
// Reads and changes Orders (booking).
package com.branezo.backend

import com.google.gson.JsonObject

/** RoomOrderStatus as the app numbers it: the states an order may be cancelled in, and those it may be deleted in. */
private val CANCELLABLE = setOf(1L, 2L, 3L)
private val DELETABLE = setOf(6L, 7L, 8L, 10L)
private const val USER_CANCEL = 7L

internal fun Backend.ordersApi() {
    // The user's orders, newest first, of the states asked for (none: all of them).
    post("UserOrder/FindOrderByPage") { req ->
        val user = req.user()
        val states = req.body.getAsJsonArray("States")?.map { it.asLong }.orEmpty()
        page(req, rows("Orders").filter { it.long("UserID") == user.long("ID") && (states.isEmpty() || it.long("State") in states) }
            .sortedByDescending { it.str("CreateDate") })
    }
    post("UserOrder/CancelOrder") { req ->
        val order = orderByNumber(req)
        if (order.long("State") !in CANCELLABLE) throw BadRequest("订单当前状态不可取消")
        order.addProperty("State", USER_CANCEL); order.addProperty("StatusDesc", "用户取消订单")
        order.addProperty("CancelReason", req.str("CancelReason"))
        ok(true)
    }
    post("UserOrder/DelOrder") { req ->
        val order = orderByNumber(req)
        if (order.long("State") !in DELETABLE) throw BadRequest("订单当前状态不可删除")
        table("Orders").remove(order)
        ok()
    }
}

/** The order the request names by its OrderNumber, or a refusal. */
internal fun Backend.orderByNumber(req: Req): JsonObject =
    rows("Orders").firstOrNull { it.str("OrderNumber") == req.need("OrderNumber") } ?: throw BadRequest("订单不存在")
