/*
 * Routes CC component calls to information screens and serves persona data. The city, area and
 * persona actions launch screens that wait for a result, and unknown actions return false.
 * ActionGetPersonasData returns true and starts an asynchronous fetch. fetchPersonasData later
 * sends the call's result through CC.sendCCResult under the same callId.
 */
package com.branezo

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent
import com.branezo.module.information.area.AreaActivity
import com.branezo.module.information.area.city.CityActivity
import com.branezo.module.information.invoice.InvoiceActivity
import com.branezo.module.information.person.PersonSelectActivity
import com.branezo.module.information.person.api.IService
import com.branezo.module.information.person.api.RequestPerson
import com.branezo.network.RxApi
import com.branezo.router.information.entity.Persona
import com.branezo.router.launchActivity
import com.branezo.router.launchActivityWait4Result

class ComponentInformation : IComponent{
    override fun getName(): String {
        return "com.branezo.component.information"
    }

    override fun onCall(cc: CC): Boolean {
        when (cc.getActionName()){
            "action_goto_choose_city_activity"->
                return launchActivityWait4Result(cc, CityActivity::class.java)

            "action_goto_area_activity" ->
                return launchActivityWait4Result(cc, AreaActivity::class.java)

            "action_goto_choose_persona_activity" ->
                return launchActivityWait4Result(cc, PersonSelectActivity::class.java)

            "action_goto_invoice_activity" -> {
                return launchActivity(cc, InvoiceActivity::class.java)
            }

            "ActionGetPersonasData" ->  {
                fetchPersonasData(cc)
                return true
            }

            else -> return false
        }


    }

    fun fetchPersonasData(cc: CC) {
        val service = RxApi.createService(IService::class.java)
        // Only a successful response fills this, so it stays null when the request fails.
        var mPersonasData : List<Persona>? = null

        // userId may arrive as any Number and is widened to Long. doFinally runs after success or
        // error, so either a success result under RESULT_DATA or an error result is sent.
        service.fetchPerson(RequestPerson(cc.getParamItem<Number>("userId").toLong())).doFinally{
            if (mPersonasData == null) {
                CC.sendCCResult(cc.callId, CCResult.error("获取失败"))
            }else {
                CC.sendCCResult(cc.callId, CCResult.success("RESULT_DATA", mPersonasData))
            }
        }.subscribe({
            mPersonasData = it.data
        },{

        })
    }
}
