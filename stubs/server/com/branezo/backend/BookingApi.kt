// Backend stand-in: the booking endpoints (price and create a room-type order, read it back, its ancillary supplies and
// the supplies order made from them) — see Backend.kt.
// Tables: Orders (hotel orders; the orders endpoints read and change them), Supplies (what a hotel offers per classify),
// SuppliesOrders (a hotel order's chosen supplies). Reads RoomTypes, Hotels (hotel), MemberDiscounts (hotel search),
// Coupons, PointsWater (mine) and IDCards (information).
package com.branezo.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/** Points a yuan of the price takes. */
private const val POINTS_PER_YUAN = 10

/** RoomOrderStatus as the app numbers it. */
private const val NOT_PAY = 1

internal fun Backend.bookingApi() {
    post("Order/CheckOrderByRoomType") { req -> ok(price(req)) }
    post("Order/CreateOrderByRoomType") { req ->
        val user = req.user()
        val phone = req.need("MobilePhone")
        val ids = req.body.getAsJsonArray("IDCards")?.map { it.asLong } ?: emptyList()
        val cards = ids.map { id ->
            rows("IDCards").firstOrNull { it.long("ID") == id && it.long("UserID") == user.long("ID") } ?: throw BadRequest("入住人不存在")
        }
        if (cards.isEmpty() || cards.size != req.int("Quantity")) throw BadRequest("请为每间房添加入住人")
        val order = price(req)
        val id = (rows("Orders").maxOfOrNull { it.long("OrderID") } ?: 0L) + 1
        val now = LocalDateTime.now().format(WIRE)
        val number = "H" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + "%05d".format(id)
        val type = rows("RoomTypes").first { it.long("ID") == req.long("RoomTypeID") }
        order.apply {
            addProperty("OrderID", id); addProperty("OrderNumber", number); addProperty("RoomTypeID", type.long("ID"))
            addProperty("RoomTypeName", type.str("Name")); addProperty("MobilePhone", phone); addProperty("Contacter", cards[0].str("Name"))
            addProperty("HotelName", rows("Hotels").firstOrNull { it.long("ID") == req.long("HotelID") }?.str("Name"))
            addProperty("State", NOT_PAY); addProperty("StatusDesc", "待付款"); addProperty("IsPayment", false)
            addProperty("CreateDate", now); addProperty("CouponID", req.long("CouponID")); addProperty("PayPoints", req.long("Points"))
            add("IDCards", JsonArray().apply { ids.forEach { add(it) } })
            add("Order_IDCard", JsonArray().apply {
                cards.forEachIndexed { i, card ->
                    add(JsonObject().apply {
                        addProperty("ID", id * 100 + i + 1); addProperty("OrderID", id); addProperty("IDCardID", card.long("ID"))
                        addProperty("Name", card.str("Name")); addProperty("IDCardNo", card.str("IDCardNo")); addProperty("AddTime", now)
                    })
                }
            })
            getAsJsonArray("Order_Room").forEachIndexed { i, room ->
                room.asJsonObject.apply { addProperty("ID", id * 100 + i + 1); addProperty("OrderID", id) }
            }
        }
        // The coupon is spent and the points taken with the order.
        rows("Coupons").firstOrNull { it.long("ID") == req.long("CouponID") }?.addProperty("State", 2)
        if (req.long("Points") > 0) table("PointsWater").add(JsonObject().apply {
            addProperty("ID", nextId("PointsWater")); addProperty("WaterNo", "PW$number"); addProperty("UserID", user.long("ID"))
            addProperty("Type", 2); addProperty("PointsMoney", req.long("Points")); addProperty("ActionName", "积分抵扣")
            addProperty("Remark", number); addProperty("AddTime", now); addProperty("CreateTime", now)
        })
        table("Orders").add(order)
        ok(order)
    }
    // A paid order carries the code the guest checks in with.
    post("UserOrder/GetOrderByNO") { req ->
        val order = orderByNumber(req)
        ok(order.deepCopy().apply {
            // An unpaid order's payment time is the empty date (the app's OrderInfo always has one).
            if (order.get("PaymentTime")?.isJsonNull != false) addProperty("PaymentTime", "0001-01-01 00:00:00")
            if (order.get("IsPayment").asBoolean) addProperty("CheckInCode", order.str("CheckInCode") ?: md5(order.str("OrderNumber")!!).filter { it.isDigit() }.take(6))
        })
    }
    // What the order's hotel offers, by classify; null when it offers nothing.
    post("Supplies/GetSuppliesByOrder") { req ->
        val order = orderByNumber(req)
        val supplies = rows("Supplies").filter { it.long("HotelID") == order.long("HotelID") }
        ok(if (supplies.isEmpty()) null else JsonObject().apply {
            listOf("OrderNumber", "HotelName", "RoomTypeID", "RoomTypeName", "CheckInTime", "CheckOutTime").forEach { add(it, order.get(it)) }
            addProperty("Nights", nights(order.str("CheckInTime")!!, order.str("CheckOutTime")!!).size)
            add("SuppliesClassifys", JsonArray().apply {
                supplies.groupBy { it.long("ClassifyID") }.values.forEach { group ->
                    add(JsonObject().apply {
                        addProperty("ClassifyID", group[0].long("ClassifyID")); addProperty("ClassifyName", group[0].str("ClassifyName"))
                        add("Supplies", JsonArray().apply { group.forEach { add(withImage(it)) } })
                    })
                }
            })
        })
    }
    // The chosen supplies (one per classify, none for a classify left empty) against the defaults, for the stay.
    post("Supplies/ConfirmOrder") { req -> ok(suppliesOrder(req)) }
    post("Supplies/CreateOrder") { req ->
        val order = suppliesOrder(req)
        if (rows("SuppliesOrders").any { it.str("OrderNumber") == order.str("OrderNumber") }) throw BadRequest("已定制配套")
        val id = rows("SuppliesOrders").size + 1
        val paid = order.get("MoneyNeedPay").asDouble == 0.0
        order.apply {
            addProperty("ID", id.toString()); addProperty("OrderNo", "S" + order.str("OrderNumber")!!.drop(1))
            addProperty("IsPay", paid); addProperty("State", if (paid) 1 else 0); addProperty("StateDesc", if (paid) "已确认" else "待支付")
            addProperty("CreateTime", LocalDateTime.now().format(WIRE))
        }
        table("SuppliesOrders").add(order)
        ok(order.deepCopy().apply { add("SuppliesOrderDetail", JsonArray().apply { order.getAsJsonArray("SuppliesOrderDetail").forEach { add(withImage(it.asJsonObject)) } }) })
    }
    // The supplies order of a hotel order, or null when none was made.
    post("UserSuppliesOrder/GetSuppliesOrderByNumber") { req ->
        ok(rows("SuppliesOrders").firstOrNull { it.str("OrderNumber") == req.need("OrderNumber") }?.let { order ->
            order.deepCopy().apply {
                add("SuppliesOrderDetail", JsonArray().apply { order.getAsJsonArray("SuppliesOrderDetail").forEach { add(withImage(it.asJsonObject)) } })
            }
        })
    }
}

private fun Backend.suppliesOrder(req: Req): JsonObject {
    val user = req.user()
    val order = rows("Orders").firstOrNull { it.str("OrderNumber") == req.need("OrderNumber") && it.long("UserID") == user.long("ID") }
        ?: throw BadRequest("订单不存在")
    val supplies = rows("Supplies").filter { it.long("HotelID") == order.long("HotelID") }
    val chosen = (req.body.getAsJsonArray("SuppliesOrderDetail") ?: JsonArray()).map { it.asJsonObject }.map { pick ->
        supplies.firstOrNull { it.long("ClassifyID") == pick.long("ClassifyID") && it.str("SuppliesID") == pick.str("SuppliesID") }
            ?: throw BadRequest("配套用品不存在")
    }
    val nights = nights(order.str("CheckInTime")!!, order.str("CheckOutTime")!!).size
    val default = supplies.filter { it.get("IsDefault").asBoolean }.sumOf { it.get("Price").asDouble } * nights
    val selected = chosen.sumOf { it.get("Price").asDouble } * nights
    return JsonObject().apply {
        listOf("OrderNumber", "UserID", "HotelID", "HotelName", "CheckInTime", "CheckOutTime").forEach { add(it, order.get(it)) }
        addProperty("Nights", nights); addProperty("DefaultPrice", default); addProperty("SelectedPrice", selected)
        addProperty("MoneyNeedPay", (selected - default).coerceAtLeast(0.0)); addProperty("MoneyNeedRefund", (default - selected).coerceAtLeast(0.0))
        add("SuppliesOrderDetail", JsonArray().apply {
            chosen.forEachIndexed { i, supply -> add(supply.deepCopy().apply { remove("HotelID"); addProperty("ID", i + 1); addProperty("OrderNumber", order.str("OrderNumber")) }) }
        })
    }
}

private val WIRE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

private fun Backend.withImage(row: JsonObject) = row.deepCopy().apply { addProperty("ShowImg", address(row.str("ShowImg")!!)) }

/** The nights of a stay, from the days of two wire dates ("yyyy-MM-dd HH:mm:ss"). */
private fun nights(checkIn: String, checkOut: String): List<LocalDate> {
    val end = LocalDate.parse(checkOut.take(10))
    return generateSequence(LocalDate.parse(checkIn.take(10))) { it.plusDays(1) }.takeWhile { it < end }.toList()
}

private fun Double.money() = Math.round(this * 100) / 100.0

/**
 * Prices a room-type order: each night at the room type's price; a member (level 1 and up) has one room a night at
 * the level's discount; then the coupon (the user's, unused, its minimum reached) and the points (10 a yuan, at most
 * the user's balance and the rooms' price) come off.
 */
private fun Backend.price(req: Req): JsonObject {
    val user = req.user()
    val type = rows("RoomTypes").firstOrNull { it.long("ID") == req.long("RoomTypeID") && it.long("HotelID") == req.long("HotelID") }
        ?: throw BadRequest("房型不存在")
    val quantity = req.int("Quantity")
    if (quantity < 1) throw BadRequest("请选择房间数量")
    val stay = nights(req.need("CheckInTime"), req.need("CheckOutTime"))
    if (stay.isEmpty()) throw BadRequest("离店日期须晚于入住日期")
    val price = type.get("DiscountPrice").asDouble
    val discount = rows("MemberDiscounts").firstOrNull { it.long("Level") == user.long("Level") }?.get("Discount")?.asDouble
        ?.takeIf { user.long("Level") >= 1 && it > 0 }
    val rooms = JsonArray()
    fun room(night: LocalDate, member: Boolean, count: Int, rate: Double) = rooms.add(JsonObject().apply {
        val actual = (price * rate).money()
        addProperty("RoomTypeID", type.long("ID")); addProperty("RoomTypeName", type.str("Name"))
        addProperty("BeginTime", night.atStartOfDay().format(WIRE)); addProperty("EndTime", night.plusDays(1).atStartOfDay().format(WIRE))
        addProperty("Days", 1); addProperty("Price", price); addProperty("Discount", rate); addProperty("ActualMoney", actual)
        addProperty("DiscountMoney", (price - actual).money()); addProperty("IsMember", member); addProperty("RoomQuantity", count)
        addProperty("AdultQuantity", count); addProperty("ChildQuantity", 0); addProperty("State", NOT_PAY); addProperty("CommentState", false)
        addProperty("RoomImg", type.getAsJsonArray("HotelPhotos")?.firstOrNull()?.asJsonObject?.str("Path")?.let { address(it) })
    })
    stay.forEach { night ->
        if (discount != null) room(night, true, 1, discount)
        if (quantity > (if (discount != null) 1 else 0)) room(night, false, quantity - (if (discount != null) 1 else 0), 1.0)
    }
    val full = rooms.sumOf { it.asJsonObject.get("Price").asDouble * it.asJsonObject.long("RoomQuantity") }
    val rates = rooms.sumOf { it.asJsonObject.get("ActualMoney").asDouble * it.asJsonObject.long("RoomQuantity") }.money()
    val coupon = req.long("CouponID").takeIf { it > 0 }?.let { id ->
        rows("Coupons").firstOrNull { it.long("ID") == id && it.long("UserID") == user.long("ID") && it.long("State") == 1L }
            ?.takeIf { it.get("Mincost").asDouble <= rates }?.get("Amount")?.asDouble ?: throw BadRequest("优惠券不可用")
    } ?: 0.0
    val balance = rows("PointsWater").filter { it.long("UserID") == user.long("ID") }
        .sumOf { if (it.long("Type") == 1L) it.long("PointsMoney") else -it.long("PointsMoney") }
    val maxPoints = minOf(balance, ((rates - coupon) * POINTS_PER_YUAN).toLong()).coerceAtLeast(0)
    val points = req.long("Points")
    if (points > maxPoints) throw BadRequest("积分不足")
    val pointsMoney = points.toDouble() / POINTS_PER_YUAN
    return JsonObject().apply {
        addProperty("HotelID", type.long("HotelID")); addProperty("UserID", user.long("ID"))
        addProperty("CheckInTime", req.need("CheckInTime")); addProperty("CheckOutTime", req.need("CheckOutTime"))
        addProperty("TotalOrderMoney", (rates - coupon - pointsMoney).money())
        addProperty("DiscountMoney", (full - rates + coupon + pointsMoney).money())
        addProperty("MaxPoints", maxPoints); addProperty("MaxPointsExMoney", maxPoints.toDouble() / POINTS_PER_YUAN)
        add("Order_Room", rooms)
    }
}
