/*
 * Callback that receives the VIP card a user picks.
 */
package com.branezo.module.hotel.booking.dialog

import com.branezo.module.mine.wallet.api.UserVipCardInfo

interface VipSelectedListener {
    fun selected(userVipCardInfo: UserVipCardInfo)
}
