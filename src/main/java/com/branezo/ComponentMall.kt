package com.branezo

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent
import com.branezo.module.mall.main.MallEntryActivity
import com.branezo.module.mall.order.OrderActivity
import com.branezo.module.mall.product.home.HomeActivity
import com.branezo.router.launchActivity

class ComponentMall : IComponent {

    override fun getName(): String {
        return "com.branezo.component.mall"
    }

    override fun onCall(cc: CC): Boolean {
        when (cc.actionName) {
            "ActionNameGotoMallEntryActivity" -> {
                return launchActivity(cc, MallEntryActivity::class.java)
            }
            "ActionNameGotoMallOrderActivity" -> {
                return launchActivity(cc, OrderActivity::class.java)
            }
            "ActionNameGotoMallProductHomeActivity" -> {
                // This branch opens the product home with ProductID and sends the success itself,
                // so the final return false tells CC the result was already sent.
                HomeActivity.launch(cc.context, cc.getParamItem<String>("ProductID"))
                CC.sendCCResult(cc.callId, CCResult.success())
            }
        }
        // Reached by unknown actions and after the product-home launch.
        return false
    }
}
