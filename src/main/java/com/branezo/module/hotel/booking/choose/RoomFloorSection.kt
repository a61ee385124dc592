/*
 * Grid entries that are either a header holding a floor name or a cell wrapping one room.
 */
package com.branezo.module.hotel.booking.choose

import com.chad.library.adapter.base.entity.SectionEntity
import com.branezo.module.hotel.booking.choose.api.RoomInfo

class RoomFloorSection: SectionEntity<RoomInfo> {

    constructor(isHeader: Boolean, header: String) : super(isHeader, header)

    constructor(roomInfo: RoomInfo) : super(roomInfo)
}
