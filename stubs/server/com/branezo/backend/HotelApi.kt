// Backend stand-in: the hotel endpoints (see Backend.kt).
package com.branezo.backend

import com.google.gson.JsonObject
import kotlin.math.cos
import kotlin.math.hypot

internal fun Backend.hotelApi() {
    // hotel search
    post("Hotel/SearchHotel") { req -> searchHotel(req) }
    // The groups of places (business areas, districts…) of a city, for the location filter.
    post("Common/GetCityNearby") { req ->
        ok(table("CityNearbys").map { it.asJsonObject }.filter { it.long("CityID") == req.long("CityID") }
            .map { it.deepCopy().apply { remove("CityID") } })
    }
    // The lowest discount the user's member level gives, e.g. 0.85; 0 when the level gives none.
    post("Order/GetUserDiscount") { req ->
        val level = req.user().long("Level")
        ok(table("MemberDiscounts").map { it.asJsonObject }.firstOrNull { it.long("Level") == level }?.get("Discount") ?: 0)
    }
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
    val offers = table("RoomTypes").filter { it.asJsonObject.str("FavorableExplain") != null }
    val hotels = table("Hotels").map { it.asJsonObject }.map { it to km(it, lat, lng) }.filter { (h, km) ->
        h.long("CityID") == req.long("CityID")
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
    return page(req, sorted.map { (h, km) ->
        h.deepCopy().apply {
            addProperty("ShowFigureAddress", h.str("ShowFigure")?.let { address(it) })
            addProperty("Distance", km * 1000)
            addProperty("DistanceExplain", if (km < 1) "距离%d米".format((km * 1000).toInt()) else "距离%.1f公里".format(km))
        }
    })
}
