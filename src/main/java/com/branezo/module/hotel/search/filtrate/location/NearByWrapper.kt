/*
 * Pairs one nearby entry with a mutable checked flag for list selection.
 */
package com.branezo.module.hotel.search.filtrate.location

import com.branezo.module.hotel.api.ICityPoiService

data class NearByWrapper(
    var checked: Boolean,
    val nearby: ICityPoiService.Nearby
)
