/*
 * Drives the VIP service module opened from the main screen's home grid. The @Before opens it; one
 * test runs a bus search through the result list, the order details and payment, and the other
 * checks the airport entry's refusal and the pages the other entries open. Pages are told apart by
 * their toolbar titles.
 */
package com.branezo.module.vipservice

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branezo.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class VipServiceTest : AppTest() {
    private fun list(id: Int) = view(id) as RecyclerView

    /**
     * Waits until the list has bound a view holder at that adapter position, which only happens
     * after layout. A position that never gets laid out fails once waitFor times out.
     */
    private fun row(list: Int, position: Int): View {
        waitFor { list(list).findViewHolderForAdapterPosition(position) != null }
        return list(list).findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Before
    fun openFromTheHomeGrid() {
        startMain()
        row(R.id.gridRecyclerView, 3).performClick() // 贵宾
        settle()
        assertTrue(top is HomeActivity)
    }

    @Test
    fun busSearchLeadsToTheSchedulesBookingDetailsAndPayment() {
        click(R.id.itemBus)
        click(R.id.btnSearch)
        // Counts the adapter's items rather than the laid-out rows, so rows off screen are
        // included.
        assertEquals(8, list(R.id.recyclerView).adapter!!.itemCount)
        row(R.id.recyclerView, 0).performClick()
        settle()
        assertEquals("订单详情", text(R.id.toolbarTitle))
        click(R.id.btnToPay)
        assertEquals("支付方式", text(R.id.toolbarTitle))
    }

    @Test
    fun airportIsNotOpenAndTheOtherEntriesReachTheirPages() {
        // Kept so that the home screen's entries can still be clicked after other pages have been
        // put on top.
        val home = top
        click(R.id.itemAriPort)
        assertEquals("您所在的城市暂未开通此服务", ShadowToast.getTextOfLatestToast())
        click(R.id.itemBespoke)
        click(R.id.tv1)
        click(R.id.tv5)
        assertEquals("需求定制", text(R.id.toolbarTitle))
        // The click goes through the saved home activity, because view() only searches the top
        // screen, which by now is the custom request page.
        home.findViewById<View>(R.id.itemTailoredTaxi).performClick()
        settle()
        assertEquals("专车服务", text(R.id.toolbarTitle))
        click(R.id.btnChooseCar)
        assertEquals("车型选择", text(R.id.toolbarTitle))
        assertEquals("¥199/天起", row(R.id.recyclerView, 0).findViewById<TextView>(R.id.tvRental).text.toString())
    }
}
