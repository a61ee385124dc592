/*
 * Builds CC requests to the information component, with one extension function per screen action
 * and one function that asks for persona data. Each returns the built CC without calling it. Most
 * builders set the calling activity as context, but fetchPersonasData sets none and carries only a
 * user id.
 */
package com.branezo.router.information

import androidx.fragment.app.FragmentActivity
import com.billy.cc.core.component.CC
import com.branezo.router.information.entity.Persona

class InformationCC {
    companion object {
        /**
         * The action values must match what the information component registers, and they mix
         * naming styles, so copy them exactly.
         */
        const val ComponentName = "com.branezo.component.information"
        const val ActionGetPersonasData = "ActionGetPersonasData"
        const val ActionGotoAreaActivity = "action_goto_area_activity"

        const val ActionGotoChooseCityActivity = "action_goto_choose_city_activity"

        const val ActionGotoInvoiceActivity = "action_goto_invoice_activity"

        const val ActionGotoChoosePersonaActivity = "action_goto_choose_persona_activity"
    }
}

fun FragmentActivity.callAreaActivity(): CC {
    return CC.obtainBuilder(InformationCC.ComponentName)
        .setActionName(InformationCC.ActionGotoAreaActivity)
        .setContext(this)
        .build()
}

fun FragmentActivity.callChooseCityActivity(): CC {
    return CC.obtainBuilder(InformationCC.ComponentName)
        .setActionName(InformationCC.ActionGotoChooseCityActivity)
        .setContext(this)
        .build()
}

fun FragmentActivity.callInvoiceActivity(): CC {
    return CC.obtainBuilder(InformationCC.ComponentName)
        .setActionName(InformationCC.ActionGotoInvoiceActivity)
        .setContext(this)
        .build()
}

/**
 * "userId" and "persons" are inline literals rather than constants, so the receiver must use the
 * same strings. The list holds Persona, which is Parcelable.
 */
fun FragmentActivity.callPersonSelectActivity(userId: Long, persons: List<Persona>): CC {
    return CC.obtainBuilder(InformationCC.ComponentName)
        .setActionName(InformationCC.ActionGotoChoosePersonaActivity)
        .addParam("userId", userId)
        .addParam("persons", persons)
        .setContext(this)
        .build()
}

/**
 * Needs no activity, so it can be built where no activity is available.
 */
fun fetchPersonasData(userId: Long): CC {
    return CC.obtainBuilder(InformationCC.ComponentName)
        .setActionName(InformationCC.ActionGetPersonasData)
        .addParam("userId", userId)
        .build()
}
