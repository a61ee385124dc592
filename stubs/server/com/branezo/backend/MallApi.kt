// Backend stand-in: the mall endpoints (see Backend.kt): categories and brands, products, cart, shipping
// addresses, and mall orders priced from their products and quantities.
package com.branezo.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Mall order states (the app's MallOrderStatus). */
const val MALL_UNPAID = 1
const val MALL_PENDING_DELIVERY = 2
const val MALL_DISPATCHED = 3
const val MALL_COMPLETED = 4
const val MALL_CANCELED = 5

internal fun Backend.mallApi() {
    post("Shop/Category/FindFirstLevel") { _ ->
        ok(table("MallCategories").map { c ->
            c.asJsonObject.deepCopy().apply {
                getAsJsonArray("Brands").forEach { b -> b.asJsonObject.addProperty("Logo", address(b.asJsonObject.str("Logo")!!)) }
            }
        })
    }
    // Filtered by brand, category and keyword; the sort flags are 1 for ascending, 2 for descending.
    post("Product/FindProductByPage") { req ->
        var list = rows("MallProducts").filter { p ->
            listOf("BrandID", "CategoryID").all { req.str(it).isNullOrBlank() || p.str(it) == req.str(it) } &&
                p.str("Title")!!.contains(req.str("KeyWord").orEmpty())
        }
        for ((flag, field) in listOf("SortByPrice" to "Price", "SortBySales" to "SalesNum", "SortByDate" to "OnlieTime", "SortByDiscount" to "Discount")) {
            val by = { p: JsonObject -> p.str(field) ?: "1" }
            val numeric = field != "OnlieTime"
            when (req.int(flag)) {
                1 -> list = if (numeric) list.sortedBy { by(it).toDouble() } else list.sortedBy(by)
                2 -> list = if (numeric) list.sortedByDescending { by(it).toDouble() } else list.sortedByDescending(by)
            }
        }
        page(req, list.map { product(it) })
    }
    post("Shop/Product/FindProductByID") { req -> ok(product(findProduct(req.long("ProductID")))) }
    post("Shop/Product/GetProductContent") { req -> ok(findProduct(req.long("ProductID")).str("Content").orEmpty()) }

    post("Shop/UserAddress/FindByUserID") { req ->
        val user = req.user().long("ID")
        ok(table("MallAddresses").filter { it.asJsonObject.long("UserID") == user })
    }
    post("Shop/UserAddress/AddAddress") { req ->
        val address = JsonObject().apply {
            addProperty("ID", nextId("MallAddresses")); addProperty("UserID", req.user().long("ID")); addProperty("AddTime", wireDate(Date()))
        }
        saveAddress(req, address)
        table("MallAddresses").add(address)
        ok(address, "保存成功")
    }
    post("Shop/UserAddress/Edit") { req ->
        val address = userAddress(req.user().long("ID"), req.long("ID")) ?: throw BadRequest("收货地址不存在")
        saveAddress(req, address)
        ok(address, "保存成功")
    }
    post("Shop/UserAddress/Deleted") { req ->
        val address = userAddress(req.user().long("ID"), req.long("ID")) ?: throw BadRequest("收货地址不存在")
        table("MallAddresses").remove(address)
        ok(null, "删除成功")
    }

    // The same product with the same properties adds to its row's quantity.
    post("Shop/Cart/AddCart") { req ->
        val user = req.user().long("ID")
        val product = findProduct(req.long("ProductID"))
        val ids = req.str("PropertyIDs").orEmpty()
        val quantity = req.int("Quantity").takeIf { it > 0 } ?: throw BadRequest("数量不能小于1")
        val row = rows("MallCarts").firstOrNull {
            it.long("UserID") == user && it.long("ProductID") == product.long("ID") && it.str("ProductPropertyIDs") == ids
        } ?: JsonObject().apply {
            addProperty("ID", nextId("MallCarts")); addProperty("UserID", user); addProperty("ProductID", product.long("ID"))
            addProperty("ProductTitle", product.str("Title")); addProperty("ProductImg", product.str("HeadImg"))
            addProperty("ProductPropertyIDs", ids); addProperty("ProductPropertyValues", propertyValues(product, ids))
            addProperty("Price", unitPrice(product)); addProperty("Num", 0); addProperty("AddTime", wireDate(Date()))
            table("MallCarts").add(this)
        }
        row.addProperty("Num", row.long("Num") + quantity)
        ok(cartItem(row))
    }
    post("Shop/Cart/FindByUserID") { req ->
        val user = req.user().long("ID")
        ok(rows("MallCarts").filter { it.long("UserID") == user }.map { cartItem(it) })
    }
    post("Shop/Cart/EditNum") { req ->
        val user = req.user().long("ID")
        val row = rows("MallCarts").firstOrNull { it.long("ID") == req.long("CartID") && it.long("UserID") == user }
            ?: throw BadRequest("购物车中没有该商品")
        if (req.int("Num") < 1) throw BadRequest("数量不能小于1")
        row.addProperty("Num", req.int("Num"))
        ok(req.int("Num"))
    }
    post("Shop/Cart/Deleted") { req ->
        val ids = req.body.getAsJsonArray("IDs")?.map { it.asLong }.orEmpty()
        val rows = table("MallCarts").filter { it.asJsonObject.long("ID") in ids }
        if (rows.isEmpty()) throw BadRequest("购物车中没有该商品")
        rows.forEach { table("MallCarts").remove(it) }
        ok(rows.size)
    }

    post("Shop/ShopOrder/ConfirmOrder") { req -> ok(mallOrder(priceOrder(req))) }
    // Priced as ConfirmOrder; the ordered cart rows leave the cart.
    post("ShopOrder/CreateOrder") { req ->
        val user = req.user().long("ID")
        val address = userAddress(user, req.long("UserAddressID")) ?: throw BadRequest("请选择收货地址")
        val order = priceOrder(req).apply {
            val id = nextId("MallOrders")
            addProperty("ID", id); addProperty("UserID", user); addProperty("State", MALL_UNPAID)
            addProperty("OrderNo", "M%s%04d".format(SimpleDateFormat("yyyyMMdd", Locale.US).format(Date()), id))
            addProperty("ExpressName", "快递配送"); addProperty("AddTime", wireDate(Date()))
            listOf("ReceiverName", "Phone", "ProvinceName", "CityName", "DistrictName").forEach { add(it, address.get(it)) }
        }
        val ordered = req.body.getAsJsonArray("Carts").mapNotNull { it.asJsonObject.str("ID")?.toLong() }
        table("MallCarts").filter { it.asJsonObject.long("UserID") == user && it.asJsonObject.long("ID") in ordered }
            .forEach { table("MallCarts").remove(it) }
        table("MallOrders").add(order)
        ok(mallOrder(order))
    }

    // An empty States list means every state; the newest order first.
    post("Shop/UserShopOrder/FindOrderByPage") { req ->
        val user = req.user().long("ID")
        val states = req.body.getAsJsonArray("States")?.map { it.asInt }.orEmpty()
        page(req, rows("MallOrders")
            .filter { it.long("UserID") == user && (states.isEmpty() || it.long("State").toInt() in states) }
            .sortedByDescending { it.long("ID") }.map { mallOrder(it) })
    }
    post("Shop/UserShopOrder/GetShopOrderByNO") { req -> ok(mallOrder(findOrder(req))) }
    post("Shop/UserShopOrder/CancelOrder") { req ->
        val order = findOrder(req)
        if (order.long("State").toInt() != MALL_UNPAID) throw BadRequest("订单不能取消")
        order.addProperty("State", MALL_CANCELED)
        ok(true, "取消成功")
    }
    post("Shop/UserShopOrder/ConfirmReceipt") { req ->
        val order = findOrder(req)
        if (order.long("UserID") != req.user().long("ID") || order.long("State").toInt() != MALL_DISPATCHED) throw BadRequest("订单不能确认收货")
        order.addProperty("State", MALL_COMPLETED)
        ok(true, "确认成功")
    }
    // Orders still being paid for, shipped or refunded stay.
    post("Shop/UserShopOrder/DelOrder") { req ->
        val order = findOrder(req)
        if (order.long("State").toInt() in listOf(MALL_PENDING_DELIVERY, MALL_DISPATCHED, 6)) throw BadRequest("订单不能删除")
        table("MallOrders").remove(order)
        ok(true, "删除成功")
    }
}

/** Marks an unpaid mall order paid (for the pay endpoints, once a payment for AppPayFor.MALL_SHOP succeeds). */
fun Backend.payMallOrder(orderNo: String): Boolean {
    val order = rows("MallOrders").firstOrNull { it.str("OrderNo") == orderNo } ?: return false
    if (order.long("State").toInt() != MALL_UNPAID) return false
    order.addProperty("State", MALL_PENDING_DELIVERY)
    return true
}

private fun Backend.findProduct(id: Long): JsonObject =
    rows("MallProducts").firstOrNull { it.long("ID") == id } ?: throw BadRequest("商品不存在")

private fun Backend.findOrder(req: Req): JsonObject =
    rows("MallOrders").firstOrNull { it.str("OrderNo") == req.need("OrderNo") } ?: throw BadRequest("订单不存在")

private fun Backend.userAddress(user: Long, id: Long): JsonObject? =
    rows("MallAddresses").firstOrNull { it.long("ID") == id && it.long("UserID") == user }

/** A product as sent: its pictures' addresses filled in. */
private fun Backend.product(p: JsonObject): JsonObject = p.deepCopy().apply {
    addProperty("HeadImg", address(str("HeadImg")!!))
    listOf("RollImg", "ContentImg").forEach { k -> getAsJsonArray(k)?.forEach { it.asJsonObject.addProperty("Url", address(it.asJsonObject.str("Url")!!)) } }
}

private fun Backend.cartItem(row: JsonObject) = row.deepCopy().apply { addProperty("ProductImg", address(str("ProductImg")!!)) }

private fun Backend.mallOrder(order: JsonObject) = order.deepCopy().apply {
    getAsJsonArray("OrderItem").forEach { it.asJsonObject.addProperty("ProductImg", address(it.asJsonObject.str("ProductImg")!!)) }
}

/** The discount price where there is one, else the price. */
private fun unitPrice(product: JsonObject): Double = (product.str("DiscountPrice") ?: product.str("Price")!!).toDouble()

/** The values named by comma-separated property value IDs, in their order. */
private fun propertyValues(product: JsonObject, ids: String): String {
    val values = product.getAsJsonArray("Property")?.flatMap { it.asJsonObject.getAsJsonArray("ValueList") }.orEmpty().map { it.asJsonObject }
    return ids.split(",").filter { it.isNotBlank() }.map { id ->
        values.firstOrNull { it.str("ProductPropertyID") == id }?.str("Value") ?: throw BadRequest("商品属性不存在")
    }.joinToString(",")
}

/**
 * An order priced from its products and quantities: goods at their unit prices, plus the highest freight among
 * them, less one yuan per 100 points.
 */
private fun Backend.priceOrder(req: Req): JsonObject {
    val carts = req.body.getAsJsonArray("Carts")?.map { it.asJsonObject }.orEmpty()
    if (carts.isEmpty()) throw BadRequest("没有商品")
    val items = JsonArray()
    var goods = 0.0
    var freight = 0.0
    for (c in carts) {
        val product = findProduct(c.long("ProductID"))
        val num = c.long("Num").takeIf { it > 0 } ?: throw BadRequest("数量不能小于1")
        goods += unitPrice(product) * num
        freight = maxOf(freight, product.long("Freight").toDouble())
        items.add(JsonObject().apply {
            addProperty("ProductID", product.long("ID")); addProperty("ProductTitle", product.str("Title"))
            addProperty("ProductPropertyValues", propertyValues(product, c.str("ProductPropertyIDs").orEmpty()))
            addProperty("ProductImg", product.str("HeadImg")); addProperty("Price", unitPrice(product)); addProperty("Num", num)
        })
    }
    val discount = req.int("Points") / 100.0
    return JsonObject().apply {
        add("OrderItem", items as JsonElement); addProperty("Freight", freight); addProperty("DiscountMoney", discount)
        addProperty("OrderMoney", goods + freight - discount)
    }
}

/** Region names come from the region data (Common/GetRegions' seed); unchanged IDs keep the names they had. */
private fun Backend.saveAddress(req: Req, address: JsonObject) {
    for (k in listOf("ReceiverName", "Phone", "Address")) address.addProperty(k, req.need(k))
    for ((id, name) in listOf("ProvinceID" to "ProvinceName", "CityID" to "CityName", "DistrictID" to "DistrictName")) {
        if (address.long(id) != req.long(id) || address.str(name) == null) {
            address.addProperty(name, regionName(req.long(id)) ?: throw BadRequest("地区不存在"))
            address.addProperty(id, req.long(id))
        }
    }
    val isDefault = req.has("IsDefault") && req.body.get("IsDefault").asBoolean
    if (isDefault) table("MallAddresses").forEach { if (it.asJsonObject.long("UserID") == address.long("UserID")) it.asJsonObject.addProperty("IsDefault", false) }
    address.addProperty("IsDefault", isDefault)
}

private fun Backend.regionName(code: Long): String? {
    fun find(e: JsonElement): String? = when {
        e.isJsonArray -> e.asJsonArray.firstNotNullOfOrNull { find(it) }
        e.isJsonObject -> e.asJsonObject.let { o ->
            if (o.str("Code")?.toLongOrNull() == code && o.has("Name")) o.str("Name")
            else o.entrySet().firstNotNullOfOrNull { find(it.value) }
        }
        else -> null
    }
    return state.get("Regions")?.let { find(it) }
}
