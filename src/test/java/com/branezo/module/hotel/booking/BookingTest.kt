package com.branezo.module.hotel.booking

import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.billy.cc.core.component.CC
import com.branezo.backend.bookingApi
import com.branezo.backend.findUserCoupon
import com.branezo.backend.long
import com.branezo.backend.str
import com.branezo.common.dao.account.Account
import com.branezo.glide.SmartSizeImpl
import com.branezo.hotelsharing.wxapi.WXPayEntryActivity
import com.branezo.module.hotel.R
import com.branezo.module.hotel.booking.product.ProductActivity
import com.branezo.module.hotel.home.HomeActivity
import com.branezo.module.hotel.pay.PaySucceedActivity
import com.branezo.module.pay.EventPayResult
import com.branezo.module.pay.PayActivity
import com.branezo.testing.AppTest
import com.google.gson.JsonObject
import com.renrerel.utils.date.DateStyle
import com.renrerel.utils.date.DateUtils
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

@Config(qualifiers = "w360dp-h1000dp")
class BookingTest : AppTest() {

    private fun list(id: Int): RecyclerView = top.findViewById(id)

    private fun texts(v: View): String = when (v) {
        is TextView -> v.text.toString()
        is ViewGroup -> v.children.map { texts(it) }.filter { it.isNotEmpty() }.joinToString(" ")
        else -> ""
    }

    private fun order(): JsonObject = backend.table("Orders").last().asJsonObject

    private fun rooms(count: Int) {
        rows(list(R.id.roomsRecyclerView))[count - 1].performClick()
        waitFor { text(R.id.roomsCount) == "${count}间" }
    }

    /** Logged in, the user books room type [row] of a hotel's home for tonight; the price and the occupant come. */
    private fun book(hotelId: Long = 1, row: Int = 0) {
        login()
        startMain()
        CC.obtainBuilder("com.branezo.component.hotel").setContext(top).setActionName("HOME").addParam("hotelId", hotelId)
            .addParam("checkInDate", Date()).addParam("checkOutDate", DateUtils.addDay(Date(), 1)).build().call()
        waitFor { top is HomeActivity && list(R.id.roomTypeRecyclerView).adapter!!.itemCount > row }
        rows(list(R.id.roomTypeRecyclerView))[row].findViewById<View>(R.id.booking).performClick()
        waitFor { top is BookingActivity && text(R.id.tvTransactionAmount).isNotEmpty() && "张三" in texts(list(R.id.occupantRecyclerView)) }
    }

    /** Submits the booking and answers the pay screen as WeChat does after a payment the backend has recorded. */
    private fun bookAndPay(hotelId: Long = 1, row: Int = 0) {
        book(hotelId, row)
        click(R.id.tvCommit)
        waitFor { top is PayActivity }
        order().addProperty("IsPayment", true); order().addProperty("State", 2)
        start(Intent().setComponent(ComponentName(app, WXPayEntryActivity::class.java)).putExtra("wx_resp_type", 5).putExtra("wx_resp_errcode", 0))
        waitFor { top is PaySucceedActivity && text(R.id.tvCheckInCode).isNotEmpty() }
    }

    /** The stay is priced (member rate, points, a coupon picked in mine), the order kept unpaid with its occupant; pay opens. */
    @Test
    fun bookingPricesTheStayAndCreatesAnUnpaidOrderToPay() {
        book()
        assertEquals("1间", text(R.id.roomsCount))
        assertEquals("13800000000", text(R.id.editPhone))
        assertEquals("￥254.15 已优惠￥44.85", text(R.id.tvTransactionAmount))
        assertEquals("使用138积分，抵扣￥13.80", text(R.id.tvUsePoint))
        (view(R.id.sbUsePoint) as CompoundButton).isChecked = true
        waitFor { text(R.id.tvTransactionAmount) == "￥240.35 已优惠￥58.65" }
        assertEquals("有2张优惠券可用", text(R.id.tvCoupon))
        click(R.id.tvCoupon)
        waitFor { runCatching { rows(list(R.id.couponRecyclerView)).size == 2 }.getOrDefault(false) }
        rows(list(R.id.couponRecyclerView))[1].performClick()
        waitFor { top is BookingActivity && text(R.id.tvCoupon) == "优惠券立减￥20" }
        assertEquals("￥220.35 已优惠￥78.65", text(R.id.tvTransactionAmount))
        click(R.id.tvCommit)
        waitFor { top is PayActivity }
        assertEquals("¥220.35", text(R.id.money))
        val order = order()
        assertEquals(listOf(1L, 138L, 1L), listOf("State", "PayPoints", "CouponID").map { order.long(it) })
        assertFalse(order["IsPayment"].asBoolean)
        assertEquals("[1]", order["IDCards"].toString())
        assertEquals(220.35, order["TotalOrderMoney"].asDouble, 0.0)
    }

    /** Coupons answered after the price still show their count. */
    @Test
    fun couponCountShowsWhenCouponsAnswerAfterThePrice() {
        val held = AtomicBoolean(true)
        // Waiting on the backend's lock lets the price be answered first.
        backend.post("Coupon/FindUserCoupon") { while (held.get()) (backend as java.lang.Object).wait(20); backend.findUserCoupon(it) }
        try {
            book()
            assertEquals("有0张优惠券可用", text(R.id.tvCoupon))
            held.set(false)
            waitFor { text(R.id.tvCoupon) == "有2张优惠券可用" }
        } finally {
            held.set(false)
            backend.post("Coupon/FindUserCoupon") { backend.findUserCoupon(it) }
        }
    }

    /** The cost panel groups the member room and the others, each night a row, and ends with the saving and the total. */
    @Test
    fun costRowsGroupMemberAndNormalRoomsWithTheSaving() {
        book()
        rooms(3)
        waitFor { text(R.id.tvTransactionAmount) == "￥852.15 已优惠￥44.85" }
        click(R.id.tvShowCostDetailsFragment)
        val day = DateUtils.dateToString(Date(), DateStyle.MM_DD)
        assertEquals(listOf("会员专享", "$day(会员专享8折) ￥299.0￥254.15", "", "普通优惠", "$day 2 x ￥299.0", "", "(共省44.85元)￥852.15"),
            rows(list(R.id.costDetailsRecyclerView)).map { texts(it) })
    }

    /** Without points to spend the answer has no MaxPoints, and the points row stays hidden. */
    @Test
    fun pointsRowOnlyWithMaxPoints() {
        backend.table("PointsWater").run { while (size() > 0) remove(0) }
        book()
        settle()
        assertEquals(View.GONE, view(R.id.layoutUsePoint).visibility)
        assertEquals("", text(R.id.tvUsePoint))
    }

    /** Submit checks, in order, an occupant in every room, the phone and the login; nothing is ordered. */
    @Test
    fun submitStopsWithoutOccupantsPhoneOrLogin() {
        book()
        rooms(2)
        click(R.id.tvCommit)
        assertEquals("请添加所有预定房间的入住人信息", ShadowToast.getTextOfLatestToast())
        rooms(1)
        type(R.id.editPhone, " ")
        click(R.id.tvCommit)
        assertEquals("请添加预定人手机号码", ShadowToast.getTextOfLatestToast())
        type(R.id.editPhone, "13800000000")
        Account.logout()
        click(R.id.tvCommit)
        assertEquals("您还未登陆", ShadowToast.getTextOfLatestToast())
        assertEquals(1, backend.table("Orders").size())
    }

    /** Recreated (turned, say), the booking screen gets no second argument; back still leaves it. */
    @Test
    fun recreatedBookingScreenGoesBack() {
        book()
        stack.last().first.recreate()
        settle()
        back()
        assertTrue(top is HomeActivity)
    }

    class PayResults {
        val results = ArrayList<Int>()
        @Subscribe fun on(event: EventPayResult) { results += event.result }
    }

    /** From booking: the pay component opens PayActivity; WeChat's unpaid answer returns an error, the order stays unpaid. */
    @Test
    fun weChatUnpaidAnswerLeavesTheOrderUnpaid() {
        val answers = PayResults().also { EventBus.getDefault().register(it) }
        book()
        click(R.id.tvCommit)
        waitFor { top is PayActivity }
        click(R.id.btnConfirmPayment)
        waitFor { answers.results == listOf(1) }
        assertTrue(top is PayActivity)
        back()
        assertTrue(top is BookingActivity)
        assertEquals(1L, order().long("State"))
        assertFalse(order()["IsPayment"].asBoolean)
    }

    /** Once paid, the result page shows the amount, the member hint, the check-in QR code and the ancillary entry. */
    @Test
    fun paidBookingShowsTheResultPage() {
        bookAndPay()
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast())
        assertEquals("￥254.15", text(R.id.tvPaymentAmount))
        assertEquals("江景大床房\u30001间", text(R.id.tvRoomTypeAndQuantity))
        waitFor { text(R.id.tvShowOrBuyMemberBenefits) == "您次日预订时，下间/夜 可享8折" }
        assertTrue(text(R.id.tvCheckInCode).matches(Regex("入住码：\\d{6}")))
        assertNotNull((view(R.id.qrCode) as ImageView).drawable)
        waitFor { view(R.id.showAncillaryProducts).visibility == View.VISIBLE }
    }

    /** The ancillary entry needs supplies from the order's hotel. */
    @Test
    fun ancillaryEntryOnlyWithSupplies() {
        bookAndPay(hotelId = 2)
        settle()
        assertEquals(View.GONE, view(R.id.showAncillaryProducts).visibility)
    }

    /** Without a supplies order, the supplies are customized from the defaults, previewed and ordered. */
    @Test
    fun ancillarySuppliesAreCustomizedAndOrdered() {
        bookAndPay()
        waitFor { view(R.id.showAncillaryProducts).visibility == View.VISIBLE }
        click(R.id.showAncillaryProducts)
        waitFor { top is ProductActivity && runCatching { rows(list(R.id.recyclerView)).size == 2 }.getOrDefault(false) }
        val wash = rows(rows(list(R.id.recyclerView))[0].findViewById(R.id.unitRecyclerView))
        assertEquals(listOf(true, false), wash.map { it.findViewById<CompoundButton>(R.id.imgCheckable).isChecked })
        wash[1].findViewById<View>(R.id.imgCheckable).performClick()
        click(R.id.tvPreview)
        waitFor { text(R.id.details_tv_final_total) == "￥10.00" }
        click(R.id.tvSubmit)
        waitFor { runCatching { text(R.id.tvDiff) == "支付总额：¥ 10.00" }.getOrDefault(false) }
        assertEquals("1晚，共 ¥ 25.00", text(R.id.tvSelected))
        assertEquals(order().str("OrderNumber"), backend.table("SuppliesOrders").last().asJsonObject.str("OrderNumber"))
    }

    /** Supply pictures are sized before the extension of the path only; without one the URL is kept. */
    @Test
    fun sizedPictureUrlKeepsHostAndQuery() {
        assertEquals("https://127.0.0.1/images/s1", SmartSizeImpl("https://127.0.0.1/images/s1").buildUrl(40, 30))
        assertEquals("https://127.0.0.1/s1_wh_40_30.png?v=1.2", SmartSizeImpl("https://127.0.0.1/s1.png?v=1.2").buildUrl(40, 30))
    }

    /** An order whose supplies were already ordered opens their details. */
    @Test
    fun existingSuppliesOrderOpensItsDetails() {
        login()
        start(Intent(app, ProductActivity::class.java).putExtra("order_number", "H2026121000001"))
        waitFor { runCatching { text(R.id.tvDiff) == "支付总额：¥ 60.00" }.getOrDefault(false) }
        assertEquals("2晚，共 ¥ 30.00", text(R.id.tvRemain))
        assertEquals(2, rows(list(R.id.recyclerView)).size)
    }

    /** Recreated on the supplies details, the screen keeps them rather than navigating from the loading step again. */
    @Test
    fun suppliesDetailsSurviveRecreation() {
        login()
        start(Intent(app, ProductActivity::class.java).putExtra("order_number", "H2026121000001"))
        waitFor { runCatching { text(R.id.tvDiff) == "支付总额：¥ 60.00" }.getOrDefault(false) }
        stack.last().first.recreate()
        settle()
        assertEquals("支付总额：¥ 60.00", text(R.id.tvDiff))
    }

    /** Supplies that still fail to load after the retries say so and leave the loading screen. */
    @Test
    fun failedSuppliesLoadSaysSo() {
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        backend.post("UserSuppliesOrder/GetSuppliesOrderByNumber") { backend.ok("down") }
        try {
            login()
            val products = start(Intent(app, ProductActivity::class.java).putExtra("order_number", "H2026121000001"))
            waitFor { clock.advanceTimeBy(10, TimeUnit.SECONDS); products.isFinishing || products.isDestroyed }
            assertEquals("加载失败", ShadowToast.getTextOfLatestToast())
        } finally {
            RxJavaPlugins.reset()
            backend.bookingApi()
        }
    }
}
