/*
 * A group heading row holding prebuilt text for RoomRateTitleProvider.
 */
package com.branezo.module.hotel.booking.cost

import android.text.SpannableStringBuilder

data class ItemRoomRateTitle(val title: SpannableStringBuilder) :
    Item(Item.RoomRateTitle)
