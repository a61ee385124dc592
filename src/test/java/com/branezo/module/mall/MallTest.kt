/*
 * Exercises the mall component against the test backend's tables: entry, search, product lists and
 * sorting, product home, cart, order filling with payment, addresses, and the order tabs. Screens
 * are opened either by router calls from a bare FragmentActivity or directly with start. They are
 * driven by clicks and checked by the text found in RecyclerView rows. The row helpers walk the
 * whole view tree because a ViewPager keeps several pages alive whose lists share an id. list()
 * picks the one whose rows show the wanted text. Each test that overrides a backend route restores
 * the mall routes with mallApi() in a finally block, so the override cannot reach later tests.
 */
package com.branezo.module.mall

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.branezo.backend.long
import com.branezo.backend.mallApi
import com.branezo.backend.payMallOrder
import com.branezo.backend.str
import com.branezo.module.information.area.AreaActivity
import com.branezo.module.information.area.CityFragment
import com.branezo.module.information.area.CountyFragment
import com.branezo.module.information.area.ProvinceFragment
import com.branezo.module.mall.api.entity.SubmitItem
import com.branezo.module.mall.main.MallEntryActivity
import com.branezo.module.mall.order.OrderActivity
import com.branezo.module.mall.order.details.DetailsActivity
import com.branezo.module.mall.product.ProductsActivity
import com.branezo.module.mall.product.cart.CartActivity
import com.branezo.module.mall.product.home.HomeActivity
import com.branezo.module.mall.product.submit.SubmitActivity
import com.branezo.router.mall.callMallEntryActivity
import com.branezo.router.mall.callMallOrderActivity
import com.branezo.router.mall.callMallProductHomeActivity
import com.branezo.testing.AppTest
import com.google.gson.JsonObject
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class MallTest : AppTest() {

    /**
     * Runs before each test, so every mall screen here is used as a logged-in user.
     */
    @Before
    fun loggedIn() = login()

    /** A plain screen of the app to call the mall component from, as the home and mine screens do. */
    private fun caller(): FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Collects the text of every TextView under v, depth first. A TextView subclass such as a
     * Button or CheckedTextView counts as a leaf, and views that are neither give nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> v.children.flatMap { texts(it).asSequence() }.toList()
        else -> emptyList()
    }

    /**
     * Depth-first search returning every view with this id, the root first. Lists that share an id
     * across pager pages are all found, where findViewById would give only the first.
     */
    private fun views(v: View, id: Int): List<View> =
        listOfNotNull(v.takeIf { it.id == id }) + ((v as? ViewGroup)?.children?.flatMap { views(it, id).asSequence() }?.toList().orEmpty())

    /** The list [id] of the screen showing [text] (each page of a pager has its own). */
    private fun list(id: Int, text: String) = views(top.window.decorView, id).map { it as RecyclerView }
        .firstOrNull { l -> rows(l).any { text in texts(it).joinToString(" ") } }

    /**
     * Each row becomes one string of its texts joined by spaces. sortChoicesOrderTheProducts takes
     * the part before the first space as the product name.
     */
    private fun rowTexts(list: RecyclerView) = rows(list).map { texts(it).joinToString(" ") }

    private fun rowTexts(id: Int) = rowTexts(view(id) as RecyclerView)

    /**
     * runCatching turns any exception thrown while the screen is still changing into false, so
     * waitFor keeps polling instead of failing.
     */
    private fun waitForRow(id: Int, text: String) = waitFor { runCatching { list(id, text) != null }.getOrDefault(false) }

    /** Clicks the row showing [text] of [list] (else of the list [id] showing it), or the row's view [child]. */
    private fun clickRow(id: Int, text: String, child: Int = 0, list: RecyclerView = list(id, text)!!) {
        // first throws if no row holds the text. The default list argument fails the same way
        // through !! when no list with this id shows the text.
        val row = rows(list).first { text in texts(it).joinToString(" ") }
        (if (child == 0) row else row.findViewById(child)).performClick()
        // Lets the click's effects, such as a new activity or a request, run before the caller
        // asserts.
        settle()
    }

    /** The order list of tab [tab]. */
    private fun orders(tab: Int) = (top as OrderActivity).supportFragmentManager
        .findFragmentByTag("android:switcher:${R.id.viewPager}:$tab")!!.requireView() as RecyclerView

    /**
     * Compares each row's value by its toString form, so the Int 1 matches an ID read as "1". It
     * answers null when no row matches, which cartDeletesAndChecksOut uses to prove a deletion.
     */
    private fun row(table: String, key: String, value: Any): JsonObject? =
        backend.rows(table).firstOrNull { it.str(key) == value.toString() }

    @Test
    fun entryShowsCategoriesAndABrandOpensItsProducts() {
        callMallEntryActivity(caller()).call()
        settle()
        waitForRow(R.id.categoryRecyclerView, "酒店用品")
        // The categories are listed in the backend's order. Clicking the second one moves the
        // pager to page 1.
        assertEquals(listOf("数码家电", "酒店用品", "名优特产"), rowTexts(R.id.categoryRecyclerView))
        clickRow(R.id.categoryRecyclerView, "酒店用品")
        assertEquals(1, (view(R.id.viewPager) as ViewPager).currentItem)
        waitForRow(R.id.brandRecyclerView, "云眠")
        // The pager is moved back to page 0 before its brand list is clicked.
        clickRow(R.id.categoryRecyclerView, "数码家电")
        assertEquals(0, (view(R.id.viewPager) as ViewPager).currentItem)
        clickRow(R.id.brandRecyclerView, "星辰")
        assertTrue(top is ProductsActivity)
        waitForRow(R.id.recyclerView, "星辰充电宝")
        assertEquals(3, rowTexts(R.id.recyclerView).size)
    }

    /** Categories that fail to load say so. */
    @Test
    fun failedCategoriesSaySo() {
        // Every request to this path now gets backend.ok("down"). The entry reports that as the
        // load-failure toast.
        backend.post("Shop/Category/FindFirstLevel") { backend.ok("down") }
        try {
            start(MallEntryActivity::class.java)
            waitFor { ShadowToast.getTextOfLatestToast() == "加载失败" }
        } finally {
            // Reinstalls the normal mall routes even when the wait fails.
            backend.mallApi()
        }
    }

    @Test
    fun searchListsTheProductsWhoseNamesHoldTheKeyword() {
        callMallEntryActivity(caller()).call()
        settle()
        click(R.id.tvSearch)
        type(R.id.editKeyword, "星辰")
        click(R.id.textSearch)
        // Three products hold the keyword, and every listed name starts with it.
        waitFor { rowTexts(R.id.recyclerView).size == 3 }
        assertTrue(rowTexts(R.id.recyclerView).all { it.startsWith("星辰") })
        clickRow(R.id.recyclerView, "星辰充电宝")
        assertTrue(top is HomeActivity)
        // Returns to the search page with its keyword box, so the second search runs on the same
        // screen.
        back()
        type(R.id.editKeyword, "咖啡")
        click(R.id.textSearch)
        // A keyword matching nothing must empty the list rather than leave the previous results.
        waitFor { rowTexts(R.id.recyclerView).isEmpty() }
        back()
        // The second back leaves search for the entry, whose categories are still listed.
        waitForRow(R.id.categoryRecyclerView, "酒店用品")
    }

    @Test
    fun sortChoicesOrderTheProducts() {
        ProductsActivity.launch(caller(), "1", "11")
        settle()
        // Each choice reloads the list, so the helper waits for all three rows before reading
        // their names.
        fun sortedBy(vararg clicks: Int): List<String> {
            clicks.forEach { click(it) }
            waitFor { rowTexts(R.id.recyclerView).size == 3 }
            return rowTexts(R.id.recyclerView).map { it.substringBefore(" ") }
        }
        assertEquals(listOf("星辰充电宝", "星辰蓝牙音箱", "星辰智能手环"), sortedBy(R.id.tvComprehensive, R.id.tvPriceAscending))
        assertEquals(listOf("星辰智能手环", "星辰蓝牙音箱", "星辰充电宝"), sortedBy(R.id.tvComprehensive, R.id.tvPriceDescending))
        // After the descending price choice, tvComprehensive shows that choice's label.
        assertEquals("价格降序", text(R.id.tvComprehensive))
        assertEquals(listOf("星辰智能手环", "星辰蓝牙音箱", "星辰充电宝"), sortedBy(R.id.tvSales))
        assertEquals(listOf("星辰智能手环", "星辰充电宝", "星辰蓝牙音箱"), sortedBy(R.id.tvNew))
    }

    @Test
    fun productHomeAddsToCartAndBuysNow() {
        callMallProductHomeActivity(caller(), "1").call()
        settle()
        assertTrue(top is HomeActivity)
        waitFor { "星辰蓝牙音箱" in text(R.id.tvBaseInfo) }
        // The text opens with the current price, a blank line, then the original price and the
        // discount. 159 of 199 is 0.8, shown as 8折.
        assertTrue(text(R.id.tvBaseInfo).startsWith("¥159\n\n¥199　8折"))
        click(R.id.tvAdd2cart)
        // The add is seen as stored once the cart row with ID 1 reaches Num 3.
        waitFor { row("MallCarts", "ID", 1)!!.long("Num") == 3L }
        click(R.id.tvBuyNow)
        assertTrue(top is SubmitActivity)
        waitFor { "￥169" in text(R.id.tvAmount) }
    }

    @Test
    fun productHomeCallReportsSuccess() {
        val result = callMallProductHomeActivity(caller(), "1").call()
        // result.toString() is the assertion message, so a failed call shows why it failed.
        assertTrue(result.toString(), result.isSuccess)
        settle()
        assertTrue(top is HomeActivity)
    }

    @Test
    fun cartTotalIsOverCheckedItemsAndDecrementStopsAtOne() {
        start(MallEntryActivity::class.java)
        click(R.id.toCart)
        assertTrue(top is CartActivity)
        waitForRow(R.id.cartRecyclerView, "星辰充电宝")
        click(R.id.tvSubmit)
        // With nothing checked, submitting gives a toast and the cart stays on top.
        assertEquals("您还没有选择商品哦", ShadowToast.getTextOfLatestToast())
        clickRow(R.id.cartRecyclerView, "蓝牙音箱", R.id.checkedTextView)
        // Checking only the speaker row, two at 159, gives 318.00.
        assertEquals("总计：￥318.00", text(R.id.tvCostTotal))
        assertFalse((view(R.id.tvCheckAll) as CheckedTextView).isChecked)
        click(R.id.tvCheckAll)
        // Checking all adds the other row: 407.00 - 318.00 leaves 89.00 for it. The button counts
        // the 2 checked rows.
        assertEquals("总计：￥407.00", text(R.id.tvCostTotal))
        assertEquals("去结算（2）", text(R.id.tvSubmit))
        assertTrue((view(R.id.tvCheckAll) as CheckedTextView).isChecked)
        click(R.id.tvCheckAll)
        // Unchecking all brings the total back to 0.00.
        assertEquals("总计：￥0.00", text(R.id.tvCostTotal))

        val cart = view(R.id.cartRecyclerView) as RecyclerView
        // Row 1 holds the charger with a count of 1, so its decrement is already disabled. The
        // count never goes below 1.
        assertFalse(rows(cart)[1].findViewById<View>(R.id.tvDecrement).isEnabled)
        clickRow(R.id.cartRecyclerView, "蓝牙音箱", R.id.tvDecrement)
        // The speaker's count drops from 2 to 1, so its own decrement turns disabled too.
        waitFor { !rows(cart)[0].findViewById<View>(R.id.tvDecrement).isEnabled }
        assertEquals(1L, row("MallCarts", "ID", 1)!!.long("Num"))
        clickRow(R.id.cartRecyclerView, "充电宝", R.id.tvIncrement)
        waitFor { row("MallCarts", "ID", 2)!!.long("Num") == 2L }
    }

    @Test
    fun cartDeletesAndChecksOut() {
        start(CartActivity::class.java)
        waitForRow(R.id.cartRecyclerView, "星辰充电宝")
        // Deleting removes both the list row and the backend row with ID 2.
        clickRow(R.id.cartRecyclerView, "充电宝", R.id.tvDelete)
        waitFor { rowTexts(R.id.cartRecyclerView).size == 1 }
        assertEquals(null, row("MallCarts", "ID", 2))
        clickRow(R.id.cartRecyclerView, "蓝牙音箱", R.id.checkedTextView)
        click(R.id.tvSubmit)
        assertTrue(top is SubmitActivity)
        waitFor { "￥328" in text(R.id.tvAmount) }
    }

    @Test
    fun cartKeepsShowingItsItemsWhenRecreated() {
        start(CartActivity::class.java)
        waitForRow(R.id.cartRecyclerView, "星辰充电宝")
        // as on a rotation: the nav host comes back on the items page and the items come again
        stack.last().first.recreate()
        settle()
        waitForRow(R.id.cartRecyclerView, "星辰充电宝")
    }

    private fun fillOrder(): SubmitActivity {
        // One line of two items at 120 each. The page loads the saved address and shows the amount
        // 248.
        SubmitActivity.launch(caller(), listOf(SubmitItem(null, "4", "云眠枕头", "", "", "", 120f, 2)))
        settle()
        waitFor { "张三" in text(R.id.tvNamePhone) && "￥248" in text(R.id.tvAmount) }
        return top as SubmitActivity
    }

    @Test
    fun fillOrderCreatesTheOrderPaysAndShowsSuccess() {
        fillOrder()
        click(R.id.submit)
        // The table grows to four rows, and the new order is the one with ID 4.
        waitFor { backend.table("MallOrders").size() == 4 }
        val order = row("MallOrders", "ID", 4)!!
        assertEquals(248.0, order.get("OrderMoney").asDouble, 0.001)
        // A new order starts at State 1; after payment it must read 2.
        assertEquals(1L, order.long("State"))
        waitFor { top.javaClass.simpleName == "PayActivity" }
        // WeChat answers paid, and the server hears of it as from the payment notice
        backend.payMallOrder(order.str("OrderNo")!!)
        start(Intent().setClassName(app, "com.branezo.hotelsharing.wxapi.WXPayEntryActivity")
            .putExtra(WXAPIFactory.EXTRA_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX).putExtra(WXAPIFactory.EXTRA_ERR_CODE, 0))
        waitFor { top is SubmitActivity && ShadowToast.getTextOfLatestToast() == "支付成功" }
        // Advances the main looper by 300 ms so delayed posts run before the title is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals("支付成功", text(R.id.toolbarTitle))
        assertEquals(2L, order.long("State"))
    }

    @Test
    fun addressIsSavedOnlyWhenCompleteThenEditedAndDeleted() {
        fillOrder()
        click(R.id.layoutInfo)
        waitForRow(R.id.addressRecyclerView, "张三")
        clickRow(R.id.addressRecyclerView, "张三", R.id.tvEdit)
        waitFor { text(R.id.editAddress) == "建国路1号" }
        // Save stays disabled until a field changes.
        assertFalse(view(R.id.tvSave).isEnabled)
        type(R.id.editName, "李四")
        waitFor { view(R.id.tvSave).isEnabled }
        // A single space counts as a blank address and disables Save again.
        type(R.id.editAddress, " ")
        waitFor { !view(R.id.tvSave).isEnabled }
        type(R.id.editAddress, "建国路2号")
        waitFor { view(R.id.tvSave).isEnabled }
        click(R.id.tvSave)
        waitFor { "李四" in text(R.id.tvNamePhone) }
        // The edit is stored on the backend address row with ID 1.
        assertEquals("建国路2号", row("MallAddresses", "ID", 1)!!.str("Address"))

        click(R.id.layoutInfo)
        clickRow(R.id.addressRecyclerView, "李四", R.id.tvEdit)
        click(R.id.tvDelete)
        // Deleting from the edit page removes the only address.
        waitFor { backend.table("MallAddresses").size() == 0 }
        // The list may be gone while the screen changes, hence runCatching.
        waitFor { runCatching { rowTexts(R.id.addressRecyclerView).isEmpty() }.getOrDefault(false) }
    }

    @Test
    fun addressIsAddedWithTheAreaPicker() {
        fillOrder()
        click(R.id.layoutInfo)
        click(R.id.tvAdd)
        type(R.id.editName, "王五")
        type(R.id.editPhone, "13900000000")
        type(R.id.editAddress, "天河路3号")
        click(R.id.tvChooseCity)
        // Province, city and county are each their own fragment. Each step waits for the name in
        // that fragment's list, then clicks it.
        for ((fragment, name) in listOf(ProvinceFragment::class.java to "广东省", CityFragment::class.java to "广州市", CountyFragment::class.java to "天河区")) {
            // Looked up anew on each call, because the fragment's view may not exist until its
            // step is shown.
            val list = { (top as AreaActivity).supportFragmentManager.fragments.first { fragment.isInstance(it) }.requireView() as RecyclerView }
            waitFor { runCatching { rowTexts(list()).any { name in it } }.getOrDefault(false) }
            // The id 0 is never read, because the list is passed in directly.
            clickRow(0, name, list = list())
        }
        // The three picked names are joined by full-width spaces.
        waitFor { top is SubmitActivity && text(R.id.tvChooseCity) == "广东省　广州市　天河区" }
        waitFor { view(R.id.tvSave).isEnabled }
        click(R.id.tvSave)
        waitFor { "王五" in text(R.id.tvNamePhone) }
        assertEquals("天河区", row("MallAddresses", "ID", 2)!!.str("DistrictName"))
    }

    @Test
    fun orderTabsShowTheirStatesButtonsAndActions() {
        callMallOrderActivity(caller(), 1).call()
        settle()
        assertTrue(top is OrderActivity)
        // orders() finds each page by the tag FragmentPagerAdapter gives it,
        // android:switcher:<pager id>:<position>.
        waitFor { rowTexts(orders(1)).any { "M202406010001" in it } }
        val unpaid = rows(orders(1)).single()
        // The order of the expected ids follows visibleButtons' list, not the layout.
        assertEquals(listOf(R.id.cancel, R.id.toPayment, R.id.imgDelete), visibleButtons(unpaid))
        assertTrue("共2件商品" in texts(unpaid).joinToString())
        clickRow(0, "M202406010001", R.id.cancel, orders(1))
        waitFor { rowTexts(orders(1)).none { "M202406010001" in it } }
        // Cancelling sets State 5 and drops the order from tab 1, while tab 0 still lists all
        // three orders.
        assertEquals(5L, row("MallOrders", "ID", 1)!!.long("State"))
        assertEquals(3, rowTexts(orders(0)).size)

        waitFor { rowTexts(orders(3)).any { "M202406020002" in it } }
        assertEquals(listOf(R.id.confirmReceipt, R.id.buyAgain), visibleButtons(rows(orders(3)).single()))
        clickRow(0, "M202406020002", R.id.confirmReceipt, orders(3))
        waitFor { rowTexts(orders(3)).none { "M202406020002" in it } && rowTexts(orders(4)).size == 2 }
        // Confirming receipt sets State 4 and moves the order to tab 4, which then holds two rows.
        assertEquals(4L, row("MallOrders", "ID", 2)!!.long("State"))
    }

    /** A later page of orders that fails to load says so. */
    @Test
    fun failedOrdersPageSaysSo() {
        // Page index 1 gets 11 copies of the first order; any other page index gets the failure
        // answer.
        backend.post("Shop/UserShopOrder/FindOrderByPage") { req ->
            if (req.int("PageIndex") == 1) backend.page(req, List(11) { backend.rows("MallOrders")[0] }) else backend.ok("down")
        }
        try {
            callMallOrderActivity(caller(), 0).call()
            waitFor { ShadowToast.getTextOfLatestToast() == "加载失败" }
        } finally {
            // Restores the mall routes even if the toast never shows.
            backend.mallApi()
        }
    }

    /**
     * A button counts only when its visibility is VISIBLE; INVISIBLE and GONE are both left out.
     */
    private fun visibleButtons(row: View) = listOf(R.id.cancel, R.id.toPayment, R.id.confirmReceipt, R.id.buyAgain, R.id.toEstimate,
        R.id.checkTheLogistics, R.id.electronicInvoice, R.id.imgDelete).filter { row.findViewById<View>(it).visibility == View.VISIBLE }

    @Test
    fun detailsSumEachPriceTimesItsQuantityAndCancel() {
        callMallOrderActivity(caller(), 0).call()
        settle()
        waitFor { rowTexts(orders(0)).size == 3 }
        clickRow(0, "M202406010001", R.id.recyclerViewClick, orders(0))
        assertTrue(top is DetailsActivity)
        // The three items come to 337.00, and the total shows 10 more than that.
        assertEquals("￥337.00", text(R.id.tvProductAmount))
        assertEquals("￥347.00", text(R.id.tvTotalAmount))
        assertEquals("3件商品", text(R.id.tvProductCount))
        assertEquals("待付款", text(R.id.tvStatus))
        click(R.id.cancel)
        waitFor { row("MallOrders", "ID", 1)!!.long("State") == 5L }
    }
}
