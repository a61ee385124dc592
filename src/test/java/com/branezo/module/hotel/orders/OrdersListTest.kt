package com.branezo.module.hotel.orders

import android.view.View
import com.branezo.module.hotel.R
import com.branezo.module.hotel.orders.ealuate.EvaluateActivity
import com.branezo.module.hotel.orders.list.ListActivity
import com.branezo.module.hotel.orders.list.ListFragment
import com.branezo.module.hotel.orders.list.detail.OrderDetailsActivity
import com.branezo.module.mine.MineTest
import com.branezo.backend.long
import com.branezo.backend.ordersApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The hotel orders screen, as a user opens it: 我的, then an entry of 我的入住 (its tab index as the entry gives it). */
class OrdersListTest : MineTest() {

    private fun page(index: Int): View = (top as ListActivity).supportFragmentManager.fragments
        .first { it is ListFragment && it.requireArguments().getInt("index") == index }.requireView()

    private fun shown(index: Int) = runCatching { rows(page(index)).filter { it.visibility == View.VISIBLE }.map { texts(it) } }.getOrDefault(emptyList())

    private fun orders(index: Int) {
        zone()
        click(listOf(R.id.tvAll, R.id.tvNonPayment)[index])
        settle()
    }

    private fun row() = rows(page(0)).first { "邕江酒店" in texts(it) }

    /** All orders, grouped under their day; the paid order is cancelled, then deleted, on the backend. */
    @Test
    fun allOrdersCancelThenDelete() {
        orders(0)
        waitFor { top is ListActivity && shown(0).size == 3 }
        assertEquals("2026-12-10", shown(0)[0])
        assertEquals("已显示全部订单", shown(0)[2])
        row().performClick()
        settle()
        assertTrue(top is OrderDetailsActivity)
        back()
        row().findViewById<View>(R.id.orderCancel).performClick()
        waitFor { shown(0).getOrNull(1)?.contains("用户取消订单") == true }
        assertEquals(7L, backend.table("Orders")[0].asJsonObject.long("State"))
        row().findViewById<View>(R.id.orderDelete).performClick()
        waitFor { backend.table("Orders").size() == 0 && shown(0).none { "邕江酒店" in it } }
    }

    /** Each tab asks only for its states: the paid order is not among the unpaid ones. */
    @Test
    fun unpaidTabShowsNoPaidOrder() {
        orders(1)
        waitFor { top is ListActivity && shown(1) == listOf("暂无订单") }
    }

    /** Buttons by state, as the orders rules give them; eleven orders of one day take two pages and one header. */
    @Test
    fun eachStateShowsItsButtons() {
        val orders = backend.table("Orders")
        val seed = orders.remove(0).asJsonObject
        (0..10).forEach { s -> orders.add(seed.deepCopy().apply { addProperty("State", s); addProperty("StatusDesc", "S$s"); addProperty("OrderNumber", "N$s") }) }
        orders(0)
        waitFor { top is ListActivity && shown(0).lastOrNull() == "已显示全部订单" }
        assertEquals(1, shown(0).count { it == "2026-12-10" })
        val buttons = mapOf(R.id.orderPayment to "pay", R.id.orderCancel to "cancel", R.id.orderDelete to "delete", R.id.orderAgain to "again", R.id.orderEstimate to "estimate")
        mapOf(1 to "pay", 2 to "cancel again", 3 to "cancel again", 5 to "again", 6 to "delete again estimate", 7 to "delete again",
            8 to "delete again", 9 to "again", 10 to "delete again").forEach { (s, names) ->
            val row = rows(page(0)).first { "S$s" in texts(it).split(" ") }
            assertEquals("state $s", names, buttons.filter { row.findViewById<View>(it.key).visibility == View.VISIBLE }.values.joinToString(" "))
        }
        // A stay not yet reviewed: its estimate button opens the review of the order's rooms.
        rows(page(0)).first { "S6" in texts(it).split(" ") }.findViewById<View>(R.id.orderEstimate).performClick()
        settle()
        assertTrue(top is EvaluateActivity)
    }

    /** A failed page ends its tab with 加载失败: the first page of 待付款, the second of 全部. */
    @Test
    fun failedPagesSaySo() {
        val orders = backend.table("Orders")
        repeat(10) { orders.add(orders[0].deepCopy()) }
        backend.post("UserOrder/FindOrderByPage") { if (it.int("PageIndex") == 1 && it.body.getAsJsonArray("States") == null) backend.page(it, backend.rows("Orders")) else backend.fail("服务繁忙") }
        try {
            orders(0)
            waitFor { top is ListActivity && shown(0).lastOrNull() == "加载失败" && shown(1) == listOf("加载失败") }
            assertEquals(12, shown(0).size)
        } finally {
            backend.ordersApi()
        }
    }
}
