/*
 * Routes CC component calls to hotel screens by action name. Each known action launches its
 * activity through launchActivity and returns that call's result. Any other action returns false.
 */
package com.branezo

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.IComponent
import com.branezo.module.hotel.home.HomeActivity
import com.branezo.module.hotel.home.expecard.UserExpeCardActivity
import com.branezo.module.hotel.orders.list.ListActivity
import com.branezo.module.hotel.partner.PartnerActivity
import com.branezo.module.hotel.search.HotelSearchEntryActivity
import com.branezo.router.launchActivity

import timber.log.Timber

class ComponentHotel : IComponent {

    override fun getName(): String {
        return "com.branezo.component.hotel"
    }

    override fun onCall(cc: CC): Boolean {
        Timber.e("3")
        when (cc.actionName) {
            "PARTNER" -> return launchActivity(cc, PartnerActivity::class.java)

            "HOME" -> return launchActivity(cc, HomeActivity::class.java)

            "ORDER" -> return launchActivity(cc, ListActivity::class.java)

            "COMPONENT_ENTRY" -> return launchActivity(cc, HotelSearchEntryActivity::class.java)

            "USER_HOTEL_EXPECARD" -> {
                return launchActivity(cc, UserExpeCardActivity::class.java)
            }
        }
        // Unknown action names reach this line without launching anything or sending a result.
        return false
    }
}
