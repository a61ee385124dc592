/*
 * Builds CC requests to the hotel component: each function names COMPONENT_NAME, picks an Action
 * string and attaches arguments under Param keys. Each function returns the built CC without
 * calling it, so the caller decides when and how to run it. The receiving component must use the
 * same action strings and parameter keys, so renaming a constant changes what is requested.
 */
package com.branezo.router.hotel

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.billy.cc.core.component.CC
import java.util.Date

class HotelCC {
    companion object {
        const val COMPONENT_NAME = "com.branezo.component.hotel"

        /**
         * Takes a plain Context rather than extending FragmentActivity, and sends no parameters.
         */
        fun callHotelPartnerActivity(context: Context): CC {
            return CC.obtainBuilder(COMPONENT_NAME)
                .setContext(context)
                .setActionName(Action.PARTNER)
                .build()
        }
    }

    /**
     * Argument keys; the receiver reads each value back by these exact strings.
     */
    class Param {
        companion object {
            const val HOTEL_ID = "hotelId"
            const val CHECK_IN_DATE = "checkInDate"
            const val CHECK_OUT_DATE = "checkOutDate"

            const val INDEX = "index"
        }
    }

    /**
     * The detail call sends HOME with a hotel id and dates, while the entry call sends
     * COMPONENT_ENTRY with no arguments.
     */
    class Action {
        companion object {
            const val HOME = "HOME"

            const val ORDER = "ORDER"

            const val USER_HOTEL_EXPECARD = "USER_HOTEL_EXPECARD"
            const val COMPONENT_ENTRY = "COMPONENT_ENTRY"

            const val PARTNER = "PARTNER"
        }
    }
}

/**
 * 跳转酒店主页
 */
fun FragmentActivity.callHotelComponentEntryActivity(): CC {
    return CC.obtainBuilder(HotelCC.COMPONENT_NAME)
        .setContext(this)
        .setActionName(HotelCC.Action.COMPONENT_ENTRY)
        .build()
}

/**
 * A top-level function that takes the activity as an argument instead of being an extension; index
 * is passed on unchecked.
 */
fun callHotelOrderListActivity(activity: FragmentActivity, index: Int): CC {
    return CC.obtainBuilder(HotelCC.COMPONENT_NAME)
        .setContext(activity)
        .setActionName(HotelCC.Action.ORDER)
        .addParam(HotelCC.Param.INDEX, index)
        .build()
}

/**
 * 跳转酒店详情
 */
fun FragmentActivity.callHotelIntroActivity(hotelId: Long, checkInDate: Date, checkOutDate: Date): CC {
    // Both Date objects are added as they are, and nothing here checks that check-out follows
    // check-in.
    return CC.obtainBuilder(HotelCC.COMPONENT_NAME)
        .setContext(this)
        .setActionName(HotelCC.Action.HOME)
        .addParam(HotelCC.Param.HOTEL_ID, hotelId)
        .addParam(HotelCC.Param.CHECK_IN_DATE, checkInDate)
        .addParam(HotelCC.Param.CHECK_OUT_DATE, checkOutDate)
        .build()
}

fun FragmentActivity.gotoUserHotelExpeCard(): CC {
    // Same shape as the entry call; only the action differs.
    return CC.obtainBuilder(HotelCC.COMPONENT_NAME)
        .setActionName(HotelCC.Action.USER_HOTEL_EXPECARD)
        .setContext(this)
        .build()
}
