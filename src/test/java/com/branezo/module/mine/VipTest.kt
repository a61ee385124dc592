package com.branezo.module.mine

import androidx.fragment.app.FragmentActivity
import com.branezo.backend.str
import com.branezo.common.dao.account.Account
import com.branezo.common.dao.account.MemberLevel
import com.branezo.module.mine.wallet.vip.ImprovedInfoActivity
import com.branezo.module.mine.wallet.vip.all.AllCardsActivity
import com.branezo.router.mine.callShowAllVipCardActivity
import com.branezo.router.pay.PaymentInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class VipTest : MineTest() {

    /** The mine component's call, as the hotel's VIP price page and the balance page make it. */
    private fun showCard(code: String) {
        zone()
        click(R.id.tvCashPledge)
        (top as FragmentActivity).callShowAllVipCardActivity(code).callAsync()
        settle()
        assertTrue(top is AllCardsActivity)
        waitFor { runCatching { text(R.id.tvCardTypeName).isNotEmpty() }.getOrDefault(false) }
    }

    /** A card the user lacks: improved info first (no ID number yet), then the pay component for the card. */
    @Test
    fun applyWithImprovedInfoThenPay() {
        showCard("C002")
        assertTrue(text(R.id.tvCardTypeName).contains("黄金卡"))
        click(R.id.btnApply)
        assertTrue(top is ImprovedInfoActivity)
        type(R.id.editName, "张三")
        type(R.id.editIdNumber, "440301199001011234")
        click(R.id.editCity)
        pickArea()
        assertEquals("北京 北京市 朝阳区", text(R.id.editCity))
        click(R.id.radioFemale)
        click(R.id.btnConfirm)
        waitFor { Account.user()!!.level == MemberLevel.PaidMember }
        assertEquals(listOf("张三", "440301199001011234", "0"), listOf("RealName", "IDNumber", "Gender").map { backend.user(1)!!.str(it) })
        // The accepted application closes the improved info by itself.
        assertEquals("com.branezo.module.pay.PayActivity", top.javaClass.name)
        assertEquals(PaymentInfo(13, 2800f, 1, "C002", "黄金卡"), top.intent.getParcelableExtra<PaymentInfo>("paymentInfo"))
    }

    /** A card the user already holds cannot be bought again. */
    @Test
    fun ownedCardIsRefused() {
        showCard("C001")
        click(R.id.btnApply)
        toast("已经拥有该卡，不能再次购买")
        assertTrue(top is AllCardsActivity)
    }

    /** The ID number enables confirming only when valid: a wrong check character warns, a short one is just incomplete. */
    @Test
    fun idNumberIsVerified() {
        showCard("C002")
        click(R.id.btnApply)
        type(R.id.editName, "张三")
        type(R.id.editCity, "北京 北京市 朝阳区")
        type(R.id.editIdNumber, "440301199001011234")
        assertTrue(view(R.id.btnConfirm).isEnabled)
        type(R.id.editIdNumber, "440301199001011235")
        toast("不是有效的身份证")
        assertFalse(view(R.id.btnConfirm).isEnabled)
        type(R.id.editIdNumber, "44030119900101123")
        assertFalse(view(R.id.btnConfirm).isEnabled)
        back()
        assertTrue(top is AllCardsActivity)
    }
}
