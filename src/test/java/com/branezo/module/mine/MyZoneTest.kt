package com.branezo.module.mine

import android.webkit.WebView
import com.branezo.common.dao.account.Account
import com.branezo.module.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MyZoneTest : MineTest() {

    /** The user refreshed from the backend, the points total, and every entry's screen. */
    @Test
    fun zoneShowsTheUserAndPointsAndOpensItsEntries() {
        // The name is changed in the backend's record rather than locally, so the screen can only
        // show it after the zone has fetched the user.
        backend.user(1)!!.addProperty("RealName", "张三")
        zone()
        // waitFor keeps running the looper until both texts match, because the fetch completes
        // asynchronously.
        waitFor { text(R.id.tvName) == "张三" && text(R.id.tvPoints) == "积分:138" }
        val m = "com.branezo.module."
        // Screens are matched by fully qualified name, that is the prefix m plus the path, e.g.
        // com.branezo.module.mine.msg.MsgActivity.
        for ((id, screen) in listOf(
            R.id.imgPortrait to "${m}mine.personal.PersonalActivity", R.id.myzoe_message to "${m}mine.msg.MsgActivity",
            R.id.tvCashPledge to "${m}mine.wallet.BalanceActivity", R.id.tvCoupon to "${m}mine.cardbag.coupon.CouponActivity",
            R.id.tvHotelJoinUs to "${m}mine.joinus.JoinUsActivity", R.id.tvPrivacy to "${m}mine.privacy.PrivacyActivity",
            R.id.tvPoints to "${m}mine.points.PointsActivity", R.id.tvInvite to "${m}mine.invite.InviteActivity",
            R.id.tvExperience to "${m}hotel.home.expecard.UserExpeCardActivity", R.id.tvOrderUnpaid to "${m}mall.order.OrderActivity",
            R.id.tvHelp to "${m}main.help.HelpActivity", R.id.tvFeedback to "${m}main.feedback.FeedbackActivity",
            R.id.tvResetPassword to "${m}account.ResetPasswordActivity"
        )) {
            click(id)
            assertEquals(screen, top.javaClass.name)
            // back() finishes the entry screen and settles, which removes it from the stack before
            // the next id is looked up.
            back()
        }
        click(R.id.tvLogout)
        assertNull(Account.user())
    }

    /** Messages, privacy and the invite page for the user. */
    @Test
    fun messagesPrivacyAndInvite() {
        zone()
        click(R.id.myzoe_message)
        assertEquals(5, rows(R.id.messageRecyclerView).size)
        back()
        click(R.id.tvInvite)
        // Robolectric's WebView shadow records the last URL loaded; only its tail, carrying the id
        // and user 1, is checked.
        assertTrue(shadowOf(view(R.id.webView) as WebView).lastLoadedUrl.endsWith("fxyjl?id=16&userid=1"))
        back()
        click(R.id.tvPrivacy)
        back()
        // After the privacy page is closed, the screen underneath is MainActivity.
        assertTrue(top is MainActivity)
    }
}
