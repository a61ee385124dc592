package com.branezo.module.pay

import android.Manifest
import com.branezo.backend.shellApi
import com.branezo.common.dao.account.Account
import com.branezo.common.dao.account.User
import com.branezo.module.main.MainActivity
import com.branezo.module.mine.wallet.BalanceActivity
import com.branezo.testing.AppTest
import com.google.android.material.tabs.TabLayout
import com.renrerel.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class PayTest : AppTest() {

    @After
    fun restoreShellRoutes() = backend.shellApi()

    /** P2: my zone's balance screen recharges through pay action "2" (RechargeActivity); the amount picked goes to the prepay. */
    @Test
    fun rechargeSendsTheChosenAmount() {
        val amounts = ArrayList<String?>()
        backend.post("WeChat/UserRechargePay") { req -> amounts += req.str("Money"); backend.fail("stop") }
        Account.login(Json.get().toObject<User>(backend.user(1).toString(), User::class.java))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        start(MainActivity::class.java)
        (view(com.branezo.module.main.R.id.tabLayout) as TabLayout).getTabAt(2)!!.customView!!.performClick()
        settle()
        click(R.id.tvCashPledge)
        waitFor { top is BalanceActivity }
        click(R.id.tvRecharge)
        assertTrue(top is RechargeActivity)
        click(R.id.tv3)
        assertEquals("支付金额：3000元", text(R.id.tvPayAmount))
        click(R.id.confirmPayment)
        waitFor { amounts.isNotEmpty() }
        assertEquals(3000.0, amounts[0]!!.toDouble(), 0.0)
    }
}
