// Backend stand-in: the hotel endpoints (hotel info, albums, room types for a stay, comments, experience cards) — see Backend.kt.
// Tables: Hotels, HotelAlbums, RoomTypes, VipCardTypes, Comments, XpCardTemplates, UserXpCards, and RoomStock
// (rows {RoomTypeID, Date "yyyy-MM-dd", Booked}: rooms of a type taken for that night; absent means none), Rooms
// (the numbered rooms: State 1 in service, else out of it) and Orders (booking: whose rooms are taken, what was evaluated).
package com.branezo.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.time.LocalDate
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.pow
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt

internal fun Backend.hotelApi() {
    post("Hotel/GetHotelInfo") { req ->
        val hotel = rows("Hotels").firstOrNull { it.long("ID") == req.long("HotelID") } ?: throw BadRequest("酒店不存在")
        ok(hotel.deepCopy().apply {
            addProperty("LogoAddress", hotel.str("Logo")?.let { address(it) } ?: "")
            addProperty("ShowFigureAddress", address(hotel.str("ShowFigure")!!))
            val comments = validComments(hotel.long("ID"))
            addProperty("CommentNumber", comments.size)
            if (comments.isNotEmpty()) addProperty("Score", (comments.map { it.get("Score").asDouble }.average() * 10).roundToLong() / 10.0)
            rows("RoomTypes").filter { it.long("HotelID") == hotel.long("ID") }.minOfOrNull { it.get("DiscountPrice").asDouble }
                ?.let { addProperty("ListPrice", it) }
            if (req.has("Longitude") && req.has("Latitude")) addProperty("Distance", distanceKm(req, hotel))
        })
    }
    post("Hotel/GetHotelAlbumList") { req ->
        ok(rows("HotelAlbums").filter { it.long("HotelID") == req.long("HotelID") }.sortedBy { it.long("Priority") }.map { album ->
            album.deepCopy().apply {
                addProperty("CoverPhotoPathAddress", album.str("CoverPhotoPath")?.let { address(it) })
                add("HotelPhotosApi", withAddresses(album.getAsJsonArray("HotelPhotosApi")))
            }
        })
    }
    // Prices of the stay and the rooms left: the total less the most rooms taken on any night of it.
    post("Hotel/GetRoomTypeList") { req ->
        val checkIn = day(req.need("CheckInDate"))
        val nights = generateSequence(checkIn) { it.plusDays(1) }.takeWhile { it < day(req.need("CheckOutDate")) }.map { it.toString() }.toList()
        if (nights.isEmpty()) throw BadRequest("离店日期须晚于入住日期")
        val member = (user(req.long("UserID"))?.long("Level") ?: 0L) >= 1
        ok(rows("RoomTypes").filter { it.long("HotelID") == req.long("HotelID") }.sortedBy { it.long("Priority") }.map { type ->
            val taken = nights.maxOf { night ->
                rows("RoomStock").filter { it.long("RoomTypeID") == type.long("ID") && it.str("Date") == night }.sumOf { it.long("Booked") }
            }
            val price = type.get("DiscountPrice").asDouble
            type.deepCopy().apply {
                addProperty("SurplusAmount", (type.long("TotalAmount") - taken).coerceAtLeast(0))
                addProperty("IsUserCard", member)
                add("VIPPrices", JsonArray().also { prices ->
                    rows("VipCardTypes").forEach { card ->
                        prices.add(card.deepCopy().apply { addProperty("DiscountPrice", (price * card.get("Discount").asDouble).roundToLong()) })
                    }
                })
                add("HotelPhotos", withAddresses(type.getAsJsonArray("HotelPhotos")))
            }
        })
    }
    // One room type of a hotel.
    post("Hotel/GetRoomTypeInfo") { req ->
        val type = rows("RoomTypes").firstOrNull { it.long("ID") == req.long("RoomTypeID") && it.long("HotelID") == req.long("HotelID") }
            ?: throw BadRequest("房型不存在")
        ok(type.deepCopy().apply { add("HotelPhotos", withAddresses(type.getAsJsonArray("HotelPhotos"))) })
    }
    post("Comment/FindByHotelID") { req ->
        page(req, validComments(req.long("HotelID"))
            .filter { req.int("IsPicture") == 0 || it.getAsJsonArray("ImgList").size() > 0 }
            .sortedByDescending { it.str("CreateTime") }
            .map { comment ->
                comment.deepCopy().apply {
                    addProperty("UserImg", address(comment.str("UserImg")!!))
                    add("ImgList", JsonArray().also { list -> comment.getAsJsonArray("ImgList").forEach { list.add(address(it.asString)) } })
                }
            })
    }
    post("XpCard/FindXpCardTemplate") { req ->
        ok(rows("XpCardTemplates").filter { it.long("HotelID") == req.long("HotelID") && it.long("State") == 1L })
    }
    post("XpCard/FindUserXpCard") { req ->
        val user = req.user()
        ok(rows("UserXpCards").filter { it.long("UserID") == user.long("ID") })
    }
    // The numbered rooms of a hotel (of one room type, or all for Roomtype 0) with their state for the stay: a room in
    // service is free (1) unless a live order over those dates holds its number (2); one out of service keeps its state.
    post("Room/GetRoomListByDate") { req ->
        val (begin, end) = day(req.need("Begin")) to day(req.need("End"))
        val taken = rows("Orders").filter { it.long("State") in LIVE_ORDER && day(it.str("CheckInTime")!!) < end && day(it.str("CheckOutTime")!!) > begin }
            .flatMap { it.getAsJsonArray("Order_Room") }.mapNotNull { it.asJsonObject.str("RoomNO") }
        ok(rows("Rooms").filter { it.long("HotelID") == req.long("HotelsID") && req.long("Roomtype") in setOf(0L, it.long("RoomTypeID")) }
            .map { room -> room.deepCopy().apply { if (room.long("State") == 1L && room.str("RoomNo") in taken) addProperty("State", 2) } })
    }
    // One comment on a room type of the user's checked-out order; its rooms of that type are then marked commented.
    post("Comment/AddCommentByRoomType") { req ->
        val user = req.user()
        val order = rows("Orders").firstOrNull { it.long("OrderID") == req.long("OrderID") && it.long("UserID") == user.long("ID") }
            ?: throw BadRequest("订单不存在")
        if (order.long("State") != 6L) throw BadRequest("订单未退房，不能评价")
        val rooms = order.getAsJsonArray("Order_Room").map { it.asJsonObject }.filter { it.long("RoomTypeID") == req.long("RoomTypeID") }
        if (rooms.isEmpty() || rooms.all { it.get("CommentState").asBoolean }) throw BadRequest("该房型已评价或不在订单中")
        val anonymous = req.int("IsAnonymity") == 1
        table("Comments").add(JsonObject().apply {
            addProperty("ID", nextId("Comments")); addProperty("OrderID", order.long("OrderID")); addProperty("OrderRoomID", rooms[0].long("ID"))
            addProperty("UserID", user.long("ID")); addProperty("UserImg", user.str("AvatarPicPath") ?: "images/user${user.long("ID")}.png")
            addProperty("UserName", if (anonymous) "匿名用户" else user.str("NickName") ?: user.str("LoginName"))
            addProperty("RoomTypeID", req.long("RoomTypeID")); addProperty("RoomTypeName", rooms[0].str("RoomTypeName"))
            addProperty("HotelID", order.long("HotelID")); addProperty("TxtContent", req.need("TxtContent"))
            addProperty("Score", req.body.get("Score")?.asDouble ?: 5.0)
            addProperty("CreateTime", wireDate(java.util.Date()))
            addProperty("IsValid", true); addProperty("IsAnonymity", anonymous)
            add("ImgList", req.body.getAsJsonArray("ImgList") ?: JsonArray())
        })
        rooms.forEach { it.addProperty("CommentState", true) }
        ok(1)
    }
    // hotel search
    post("Hotel/SearchHotel") { req -> searchHotel(req) }
    // The groups of places (business areas, districts…) of a city, for the location filter.
    post("Common/GetCityNearby") { req ->
        ok(rows("CityNearbys").filter { it.long("CityID") == req.long("CityID") }
            .map { it.deepCopy().apply { remove("CityID") } })
    }
    // The lowest discount the user's member level gives, e.g. 0.85; 0 when the level gives none.
    post("Order/GetUserDiscount") { req ->
        val level = req.user().long("Level")
        ok(rows("MemberDiscounts").firstOrNull { it.long("Level") == level }?.get("Discount") ?: 0)
    }
}

/** RoomOrderStatus of orders that hold their rooms: NotPay, Paid, Succeed, CheckIn. */
private val LIVE_ORDER = setOf(1L, 2L, 3L, 5L)

private fun Backend.validComments(hotelId: Long) =
    rows("Comments").filter { it.long("HotelID") == hotelId && it.get("IsValid").asBoolean }

/** The photos with the address each can be fetched from. */
private fun Backend.withAddresses(photos: JsonArray?): JsonArray = JsonArray().also { list ->
    photos?.forEach { photo: JsonElement ->
        list.add(photo.asJsonObject.deepCopy().apply { addProperty("PathAddress", address(photo.asJsonObject.str("Path")!!)) })
    }
}

/** The day a date of the app's wire format ("yyyy-MM-dd HH:mm:ss") falls on. */
private fun day(text: String): LocalDate =
    LocalDate.parse(Regex("\\d{4}-\\d{2}-\\d{2}").find(text)?.value ?: throw BadRequest("日期格式错误"))

/** Great-circle distance in km from the request's position to the hotel's, to one decimal. */
private fun distanceKm(req: Req, hotel: JsonObject): Double {
    val rad = { d: Double -> Math.toRadians(d) }
    val lat1 = rad(req.body.get("Latitude").asDouble)
    val lat2 = rad(hotel.get("Latitude").asDouble)
    val dLng = rad(hotel.get("Longitude").asDouble - req.body.get("Longitude").asDouble)
    val h = sin((lat2 - lat1) / 2).pow(2) + cos(lat1) * cos(lat2) * sin(dLng / 2).pow(2)
    return (2 * 6371.0 * asin(sqrt(h)) * 10).roundToLong() / 10.0
}

// hotel search
/**
 * The hotels of the request's city that pass each filter it sets (0 or empty sets none): keyword in the name or
 * address, star, price range (MaximaPrice 0 = no top), distance in metres from the GoTo point, member offers
 * (IsDiscount 1: a room type with a FavorableExplain), own hotels (Type 1) and near (3 km) one of the chosen
 * places; sorted by SortingWay (1 score, 2 price up, 3 price down, else distance), one page.
 */
internal fun Backend.searchHotel(req: Req): JsonObject {
    fun JsonObject.num(name: String) = get(name)?.takeIf { !it.isJsonNull }?.asDouble ?: 0.0
    fun km(a: JsonObject, lat: Double, lng: Double) =
        111.2 * hypot(a.num("Latitude") - lat, (a.num("Longitude") - lng) * cos(Math.toRadians(lat)))
    val keyword = req.str("Name")?.trim().orEmpty()
    val (lat, lng) = req.body.num("GoToLatitude") to req.body.num("GoToLongitude")
    val max = req.int("MaximaPrice")
    val ids = if (req.has("NearbyIDs")) req.body.getAsJsonArray("NearbyIDs").map { it.asLong } else emptyList()
    val places = table("CityNearbys").flatMap { it.asJsonObject.getAsJsonArray("Nearbys") }.map { it.asJsonObject }
        .filter { it.long("ID") in ids }
    // The app names a city by its id in Regions; hotels name theirs by area code, as Regions' cities also carry.
    val areaCode = state.getAsJsonObject("Regions")?.getAsJsonArray("Provinces")?.flatMap { it.asJsonObject.getAsJsonArray("Citys") }
        ?.map { it.asJsonObject }?.firstOrNull { it.long("Code") == req.long("CityID") }?.long("AreaCode")
    val offers = table("RoomTypes").filter { it.asJsonObject.str("FavorableExplain") != null }
    val hotels = rows("Hotels").map { it to km(it, lat, lng) }.filter { (h, km) ->
        h.long("CityID") == areaCode
            && (keyword.isEmpty() || listOf("Name", "Address").any { h.str(it).orEmpty().contains(keyword, true) })
            && (req.int("Star") == 0 || h.long("Star") == req.long("Star"))
            && h.num("ListPrice") >= req.int("LowestPrice") && (max == 0 || h.num("ListPrice") <= max)
            && (req.int("Distance") == 0 || km * 1000 <= req.int("Distance"))
            && (req.int("IsDiscount") != 1 || offers.any { it.asJsonObject.long("HotelID") == h.long("ID") })
            && (req.int("Type") != 1 || h.long("Type") == 1L)
            && (places.isEmpty() || places.any { km(h, it.num("Latitude"), it.num("Longitude")) <= 3 })
    }
    val sorted = when (req.int("SortingWay")) {
        1 -> hotels.sortedByDescending { it.first.num("Score") }
        2 -> hotels.sortedBy { it.first.num("ListPrice") }
        3 -> hotels.sortedByDescending { it.first.num("ListPrice") }
        else -> hotels.sortedBy { it.second }
    }
    // A search that finds no hotel answers no data, as the app reads it (a null first page).
    if (sorted.isEmpty()) return ok()
    return page(req, sorted.map { (h, km) ->
        h.deepCopy().apply {
            addProperty("ShowFigureAddress", h.str("ShowFigure")?.let { address(it) })
            addProperty("Distance", km * 1000)
            addProperty("DistanceExplain", if (km < 1) "距离%d米".format((km * 1000).toInt()) else "距离%.1f公里".format(km))
        }
    })
}
