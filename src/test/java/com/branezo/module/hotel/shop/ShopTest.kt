/*
 * Tests the room-service store. Before each test the room-service screen opens its fifth row, the
 * store. Each test adds products with their add buttons, then checks the cart bar, the side-menu
 * badge, order confirmation, search and product details. Rows are fetched only after their list
 * has laid them out.
 */
package com.branezo.module.hotel.shop

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.branezo.module.hotel.R
import com.branezo.module.hotel.room.RoomServiceMainActivity
import com.branezo.module.hotel.shop.ui.ProductDetailsActivity
import com.branezo.module.hotel.shop.ui.ShopSearchActivity
import com.branezo.module.hotel.shop.ui.SubmitOrderActivity
import com.branezo.module.pay.PayActivity
import com.branezo.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Products of res/raw/food_json by row: 1 矿泉水 2, 2 可乐 3.5, 3 橙汁 6.8 (饮料, header at 0). */
class ShopTest : AppTest() {
    private fun row(list: Int, position: Int): View {
        // Polls until the row has a view holder, then fetches it again, since it is absent until
        // the list lays the row out.
        waitFor { (view(list) as RecyclerView).findViewHolderForAdapterPosition(position) != null }
        return (view(list) as RecyclerView).findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun add(position: Int, times: Int = 1) =
        row(R.id.productRecyclerView, position).findViewById<View>(R.id.addProduct).let { repeat(times) { _ -> it.performClick() } }

    private fun badge() = row(R.id.sideMenuRecyclerView, 0).findViewById<TextView>(R.id.textCount)

    @Before
    fun openShop() {
        start(RoomServiceMainActivity::class.java)
        row(R.id.recyclerView, 4).performClick() // 便利店
        settle()
    }

    @Test
    fun addTwoProductsAndCheckOutToThePayCall() {
        add(2, 2); add(3); settle()
        assertEquals("3", text(R.id.tvCount))
        // Worked: 2 × 3.5 + 6.8 = 13.8, for three items.
        assertEquals("￥13.8", text(R.id.tvTotal))
        assertEquals("3", badge().text)
        click(R.id.tvSelected)
        assertTrue(top is SubmitOrderActivity)
        assertEquals("￥13.8", text(R.id.subtotal))
        assertEquals("￥13.8", text(R.id.tvTotalToPay))
        // The row showing x 2 is the cola, bought twice.
        assertEquals("x 2", row(R.id.submitOrderProductRecyclerView, 0).findViewById<TextView>(R.id.count).text)
        click(R.id.submit)
        assertTrue(top is PayActivity)
        assertEquals("外卖", text(R.id.describe))
    }

    @Test
    fun theCartTotalIsTheExactSum() {
        add(3, 3); settle()
        // Three orange juices, 3 × 6.8, must show as ￥20.4.
        assertEquals("￥20.4", text(R.id.tvTotal))
    }

    @Test
    fun countsStopAtZeroTheBadgeShows99PlusAndClearingEmptiesTheCart() {
        // Removing the cola at zero leaves it at zero, so the count below is 100, all water.
        row(R.id.productRecyclerView, 2).findViewById<View>(R.id.removeProduct).performClick()
        add(1, 100); settle()
        // The badge caps at 99+ while the bar shows the exact 100.
        assertEquals("99+", badge().text)
        assertEquals("100", text(R.id.tvCount))
        click(R.id.tvCartClear)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // In this test, clearing is confirmed through the dialog's negative button.
        settle()
        assertEquals(View.INVISIBLE, badge().visibility)
        assertEquals(0f, view(R.id.tvCount).alpha)
        assertFalse(view(R.id.tvSelected).isEnabled)
    }

    @Test
    fun searchFindsByNameAndABlankSearchAsksForAName() {
        click(R.id.search)
        assertTrue(top is ShopSearchActivity)
        click(R.id.textSearch)
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast())
        type(R.id.search, "汁")
        click(R.id.textSearch)
        assertEquals(1, (view(R.id.recyclerView) as RecyclerView).adapter!!.itemCount)
        assertEquals("橙汁", row(R.id.recyclerView, 0).findViewById<TextView>(R.id.productName).text)
    }

    @Test
    fun aProductTapOpensItsDetailsWithTheCart() {
        add(1)
        row(R.id.productRecyclerView, 2).performClick()
        settle()
        assertTrue(top is ProductDetailsActivity)
        assertEquals("可乐", text(R.id.productName))
        assertEquals("1", text(R.id.tvCount))
        click(R.id.tvAdd2Cart)
        assertEquals("2", text(R.id.tvCount))
        // The water (2) plus the cola added here (3.5) makes ￥5.5; the count carried over from the
        // store was 1.
        assertEquals("￥5.5", text(R.id.tvTotal))
    }
}
