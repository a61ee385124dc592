/*
 * Tests the order details screens against the test backend. Each test logs in and reaches a seeded
 * or copied order's details by the route a user takes: the pay result page, the unpaid screen or a
 * direct call. It checks amounts and the bottom bar's buttons, then clicks them and checks both
 * the screen and the stored order. Orders are looked up again by number after each action, so a
 * deleted one reads as null.
 */
package com.branezo.module.hotel.orders

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.branezo.backend.long
import com.branezo.backend.str
import com.branezo.module.hotel.R
import com.branezo.module.hotel.home.HomeActivity
import com.branezo.module.hotel.orders.list.detail.OrderDetailsActivity
import com.branezo.module.hotel.orders.list.detail.gotoOrderDetailsActivity
import com.branezo.module.hotel.orders.list.unpaid.UnPaidOrderActivity
import com.branezo.module.hotel.pay.PaySucceedActivity
import com.branezo.module.main.MainActivity
import com.branezo.module.pay.PayActivity
import com.branezo.testing.AppTest
import com.renrerel.utils.date.DateUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import java.util.Date

class OrderDetailsTest : AppTest() {

    private fun loggedIn() {
        login()
        startMain()
    }

    /** The seed's paid order copied as [number] in [state]; state 1 is unpaid. */
    private fun copyOrder(number: String, state: Int) = backend.table("Orders").add(backend.table("Orders")[0].asJsonObject.deepCopy().apply {
        addProperty("OrderNumber", number); addProperty("State", state); addProperty("IsPayment", state != 1)
        if (state == 1) { remove("PaymentTime"); remove("CheckInCode") }
    })

    /**
     * Null once the order has been deleted from the backend.
     */
    private fun order(number: String) = backend.rows("Orders").firstOrNull { it.str("OrderNumber") == number }

    /** The buttons shown, in the bar's order. */
    private fun buttons() = listOf(R.id.orderCancel, R.id.orderDelete, R.id.orderEstimate, R.id.orderPayment, R.id.orderAgain)
        .filter { view(it).visibility == View.VISIBLE }.map { text(it) }

    /** From the pay result page: a paid order shows its check-in code; cancelled it offers delete, which removes it. */
    @Test
    fun paidOrderDetailsCancelThenDelete() {
        loggedIn()
        PaySucceedActivity.launch(top, 0, PaySucceedActivity.Param("H2026121000001", 508.3f, "江景大床房", Date(), DateUtils.addDay(Date(), 2), 2))
        settle()
        click(R.id.tvToDetails)
        // Waits for the QR image as well as the screen, since the code's drawable may not be set
        // when the screen first appears.
        waitFor { top is OrderDetailsActivity && (view(R.id.qrCode) as ImageView).drawable != null }
        assertEquals("入住码：246810", text(R.id.tvCode))
        waitFor { text(R.id.tvRoomInfo) == "大床1.8米 | 有窗" }
        assertEquals("H2026121000001", text(R.id.tvOrderNumber))
        // Worked: the ￥598.00 total less the ￥89.70 discount gives the ￥508.30 paid.
        assertEquals(listOf("￥598.00", "￥89.70", "实付款：￥508.30"), listOf(R.id.tvTotalPrice, R.id.tvDiscount, R.id.tvActualCost).map { text(it) })
        assertEquals(listOf("取消订单", "再次预订"), buttons())
        click(R.id.tvShowCostDetails)
        // The cost breakdown is a dialog fragment found by its tag; it is dismissed before the bar
        // is clicked again.
        val costs = (top as FragmentActivity).supportFragmentManager.findFragmentByTag("CostDetailsDialog") as DialogFragment
        waitFor { costs.requireView().findViewById<RecyclerView>(R.id.costDetailsRecyclerView).adapter?.itemCount == 5 }
        costs.dismiss()
        click(R.id.orderCancel)
        waitFor { buttons() == listOf("删除订单", "再次预订") }
        // Cancelling stores state 7.
        assertEquals(7L, order("H2026121000001")!!.long("State"))
        click(R.id.orderDelete)
        // Deleting closes the details and returns to the pay result page it was opened from.
        waitFor { top is PaySucceedActivity }
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        assertNull(order("H2026121000001"))
    }

    /** Unpaid details: the amount due, pay through the pay component, and cancel. */
    @Test
    fun unpaidOrderPaysOrCancels() {
        copyOrder("H2026121100002", 1)
        loggedIn()
        UnPaidOrderActivity.launch(top, "H2026121100002")
        waitFor { top is UnPaidOrderActivity && text(R.id.tvOrderMoney) == "待付款：￥508.30" }
        // The unpaid copy has no payment time, and its row is hidden.
        assertEquals(View.GONE, view(R.id.tvPayTime).visibility)
        click(R.id.tvToPayment)
        waitFor { top is PayActivity }
        // The pay screen formats the same amount as ¥508.3, with no trailing zero.
        assertEquals("¥508.3", text(R.id.money))
        // Back returns to the unpaid details, where cancel is then tried.
        back()
        click(R.id.tvCancel)
        // Cancelling here leaves for the main screen and stores state 7.
        waitFor { top is MainActivity }
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast())
        assertEquals(7L, order("H2026121100002")!!.long("State"))
    }

    /** A checked-out order offers delete, rating while a room is unrated, and book again, which opens the hotel. */
    @Test
    fun checkedOutOrderBooksAgain() {
        copyOrder("H2026110100003", 6)
        loggedIn()
        gotoOrderDetailsActivity(top, "H2026110100003", false)
        waitFor { top is OrderDetailsActivity && buttons().isNotEmpty() }
        assertEquals("江景大床房", text(R.id.tvRoomTypeName))
        // State 6 gives delete, rate and book again, with no cancel or pay.
        assertEquals(listOf("删除订单", "评价", "再次预订"), buttons())
        waitFor { view(R.id.tvShowProducts).visibility == View.VISIBLE }
        click(R.id.orderAgain)
        waitFor { top is HomeActivity }
    }
}
