// Backend stand-in: the shell endpoints (see Backend.kt).
package com.branezo.backend

internal fun Backend.shellApi() {
    // The home feed: one section (PushTypeID) of the pushes for a city, in their Sort order.
    post("Push/FindByCity") { req ->
        val type = req.need("PushTypeID")
        val city = req.need("CityName")
        page(req, table("Pushes").filter { it.asJsonObject.str("PushTypeID") == type && it.asJsonObject.str("City") == city }
            .sortedBy { it.asJsonObject.long("Sort") })
    }
}
