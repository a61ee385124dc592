package com.branezo.module.mine

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.branezo.backend.mineApi
import com.branezo.module.mine.bankcard.InputVerifyActivity
import com.branezo.module.mine.wallet.BalanceDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class WalletTest : MineTest() {

    /**
     * Collects every RecyclerView under v, depth-first and in child order. The tests destructure
     * the result, taking the first list as spending and the second as recharges, so they depend on
     * this order.
     */
    private fun lists(v: View): List<RecyclerView> = when (v) {
        is RecyclerView -> listOf(v)
        is ViewGroup -> v.children.flatMap { lists(it) }.toList()
        else -> emptyList()
    }

    /** Balance, my cards and a card's details, the recharge screen, and both statement tabs with their signs. */
    @Test
    fun balanceCardsAndStatement() {
        zone()
        click(R.id.tvCashPledge)
        // Waits until the balance text and the card list have both arrived.
        waitFor { text(R.id.tvRechargeBalance) == "可消费余额\n￥380.00" && rows(R.id.recyclerView).size == 1 }
        assertTrue(text(R.id.tvCardCount).contains("1"))
        // rows() lays the list out first, so that its first child exists and can be clicked;
        // settle then lets the details screen start.
        rows(R.id.recyclerView)[0].performClick()
        settle()
        assertEquals("8800000001", text(R.id.tvCardNo))
        back()
        click(R.id.tvRecharge)
        assertEquals("com.branezo.module.pay.RechargeActivity", top.javaClass.name)
        back()
        click(R.id.tvFundsDetails)
        assertTrue(top is BalanceDetailsActivity)
        // The pager's two statement tabs hold one list each.
        val (spent, recharged) = lists(view(R.id.viewPager))
        waitFor { rows(spent).size == 1 && rows(recharged).size == 1 }
        assertEquals("酒店消费 2026-11-20 21:05:00 -￥120.00", texts(rows(spent)[0]))
        assertEquals("微信充值 2026-11-02 10:20:00 +￥500.00", texts(rows(recharged)[0]))
    }

    /** A statement that fails to load says so, not that there are no records. */
    @Test
    fun failedStatementSaysSo() {
        // Replaces this route's handler just for this test. The finally block puts the mine routes
        // back, even when an assertion fails.
        backend.post("User/GetUserMoneyWater") { backend.ok("down") }
        try {
            zone()
            click(R.id.tvCashPledge)
            click(R.id.tvFundsDetails)
            val (spent, _) = lists(view(R.id.viewPager))
            // A failed load appears as one row in the spending list, and that row's text is what
            // gets checked.
            waitFor { rows(spent).size == 1 }
            assertEquals("加载失败", texts(rows(spent)[0]))
        } finally {
            backend.mineApi()
        }
    }

    /** My cards take their text colour from the card level. */
    @Test
    fun cardColoursByLevel() {
        // deepCopy leaves the seed row unchanged. The copy gets its own number and level 6, so the
        // list shows two cards of different levels.
        val gold = backend.table("UserCards")[0].asJsonObject.deepCopy()
        gold.addProperty("CardNumber", "8800000006"); gold.addProperty("CardLevel", 6)
        backend.table("UserCards").add(gold)
        zone()
        click(R.id.tvCashPledge)
        waitForRows(R.id.recyclerView, 2)
        val colour = { row: View -> row.findViewById<TextView>(R.id.tvCardTypeName).currentTextColor }
        // The colours are read in row order: the seed card first, then the added level-6 card.
        assertEquals(listOf(Color.parseColor("#41037a"), Color.parseColor("#eae2b2")), rows(R.id.recyclerView).map(colour))
    }

    /** Withdraw, choose a bank card, add one: card number, phone, then the code's countdown. */
    @Test
    fun withdrawAndAddABankCard() {
        zone()
        click(R.id.tvCashPledge)
        click(R.id.tvWithdraw)
        click(R.id.tvBackCard)
        assertEquals(2, rows(R.id.recyclerView).size)
        click(R.id.toolbarAdd)
        // Next stays disabled until a card number is entered.
        assertFalse(view(R.id.btnNext).isEnabled)
        type(R.id.inputBankCard, "6222000000000000")
        click(R.id.btnNext)
        type(R.id.inputPhone, "13800000000")
        click(R.id.btnNext)
        assertTrue(top is InputVerifyActivity)
        // The countdown text appears once the code has been requested, and the view stays disabled
        // while it runs.
        waitFor { text(R.id.tvCountDown).endsWith("秒后重发") }
        assertFalse(view(R.id.tvCountDown).isEnabled)
    }
}
