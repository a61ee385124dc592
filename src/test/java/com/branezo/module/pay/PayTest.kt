/*
 * Checks that the recharge screen, reached through the main screen's third tab and the balance
 * page, sends the amount the user picked to the backend's prepay route.
 */
package com.branezo.module.pay

import com.branezo.backend.shellApi
import com.branezo.module.mine.wallet.BalanceActivity
import com.branezo.testing.AppTest
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PayTest : AppTest() {

    /**
     * The test replaces a route, so shellApi() restores the shell routes after every test, whether
     * it passes or fails.
     */
    @After
    fun restoreShellRoutes() = backend.shellApi()

    /** My zone's balance screen recharges through pay action "2" (RechargeActivity); the amount picked goes to the prepay. */
    @Test
    fun rechargeSendsTheChosenAmount() {
        val amounts = ArrayList<String?>()
        // Records each request's Money field, then answers with a failure so that the flow stops
        // there.
        backend.post("WeChat/UserRechargePay") { req -> amounts += req.str("Money"); backend.fail("stop") }
        login()
        startMain()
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
        // The amount is compared as a double with zero tolerance, so both "3000" and "3000.0"
        // pass.
        assertEquals(3000.0, amounts[0]!!.toDouble(), 0.0)
    }
}
