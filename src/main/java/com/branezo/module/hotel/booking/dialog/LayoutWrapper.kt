/*
 * Pairs a VIP card with a mutable flag marking it as selected in the list.
 */
package com.branezo.module.hotel.booking.dialog

import com.branezo.module.mine.wallet.api.UserVipCardInfo

data class LayoutWrapper(
    var selected: Boolean,
    val userVipCardInfo: UserVipCardInfo
)
