/*
 * Exercises the hotel screens, from the main screen and from the router functions: hotel home,
 * date range, room-type dialog, album and preview, details, comments, experience cards, partner
 * page and share. Assertions read laid-out views, the Room database and the backend's tables. call
 * starts the main activity and runs what its argument builds, and home waits until room types are
 * listed. list, row, text and find read views under the top activity, and dialog finds dialog
 * fragments in the child manager of its first fragment. Tests that replace a backend route with
 * post restore them with hotelApi() in finally.
 */
package com.branezo.module.hotel.home

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.billy.cc.core.component.CC
import com.branezo.backend.hotelApi
import com.branezo.common.dao.AppDatabase
import com.branezo.module.hotel.R
import com.branezo.module.hotel.activity.DateRangeActivity
import com.branezo.module.hotel.booking.EventBookingArg
import com.branezo.module.hotel.home.album.AlbumActivity
import com.branezo.module.hotel.home.album.photo.PreviewActivity
import com.branezo.module.hotel.home.comment.CommentDetailsActivity
import com.branezo.module.hotel.home.detail.DetailActivity
import com.branezo.module.hotel.home.expecard.ExpeCardFragment
import com.branezo.module.hotel.home.expecard.HotelExpeCardActivity
import com.branezo.module.hotel.home.expecard.UserExpeCardActivity
import com.branezo.module.hotel.partner.PartnerActivity
import com.branezo.router.hotel.HotelCC
import com.branezo.router.hotel.callHotelIntroActivity
import com.branezo.router.hotel.gotoUserHotelExpeCard
import com.branezo.router.pay.PaymentInfo
import com.branezo.testing.AppTest
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.ixritor.calendar.MonthAdapter
import com.renrerel.utils.date.DateStyle
import com.renrerel.utils.date.DateUtils
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.Config
import java.util.Date

/**
 * A tall screen lays out more rows at once, and row() only works for rows that are laid out; the
 * details test sets a shorter screen so that scrolling matters.
 */
@Config(qualifiers = "w360dp-h1000dp")
class HotelHomeTest : AppTest() {


    /**
     * Offsets count from today: 0 is tonight's check-in and 1 the next day's check-out.
     */
    private fun day(offset: Int): Date = DateUtils.addDay(Date(), offset)

    /** Calls the hotel component from the main screen (its location granted), as the app's other screens do. */
    private fun call(cc: (FragmentActivity) -> CC) {
        // The activity returned by startMain() is passed to cc; settle lets whatever the call
        // starts come up.
        cc(startMain()).call()
        settle()
    }

    /** The hotel home through the hotel component's HOME action, for tonight. */
    private fun home(hotelId: Long) {
        call { it.callHotelIntroActivity(hotelId, day(0), day(1)) }
        // Waiting for at least one room type lets the tests use row 0 immediately.
        waitFor { top is HomeActivity && list(R.id.roomTypeRecyclerView).adapter!!.itemCount > 0 }
    }

    /**
     * The result is a platform type, so callers can use ?. while a list is not yet on screen
     * (album, comments, user cards).
     */
    private fun list(id: Int, root: View = top.window.decorView) = root.findViewById<RecyclerView>(id)

    /**
     * The !! fails the test if the position has no laid-out holder.
     */
    private fun row(list: RecyclerView, index: Int): View = list.findViewHolderForAdapterPosition(index)!!.itemView

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    /**
     * Only dialogs shown from the first fragment's child manager are found; a missing tag gives
     * null.
     */
    private fun dialog(activity: FragmentActivity, tag: String) =
        activity.supportFragmentManager.fragments.first().childFragmentManager.findFragmentByTag(tag) as DialogFragment?

    private fun find(root: View, match: (View) -> Boolean): View? = if (match(root)) root else
        (root as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), match) } }

    @Test
    fun homeShowsTheHotelAndItsRoomTypesStoredInRoom() {
        home(1)
        assertEquals("邕江酒店  【高档型】", text(R.id.tvName))
        assertEquals("4.4分", text(R.id.tvScore))
        assertEquals("5条点评", text(R.id.tvCommentCount))
        assertEquals("5张照片", text(R.id.tvPhotoCount))
        assertEquals("网络 | 餐饮 | 停车 | 健身", text(R.id.tvInfo))
        assertEquals("共1晚", text(R.id.tvDateInterval))
        val rooms = list(R.id.roomTypeRecyclerView)
        assertEquals(3, rooms.adapter!!.itemCount)
        assertEquals("仅剩3间", text(row(rooms, 0), R.id.tvSurplus))
        assertEquals(View.GONE, row(rooms, 1).findViewById<View>(R.id.tvSurplus).visibility)
        // Checks that the responses were stored through hotelDao, not just displayed.
        val dao = AppDatabase.database.hotelDao()
        assertEquals("民族大道1号", dao.getHotel(1).address)
        assertEquals(2, dao.getAlbums(1).size)
        assertEquals(299.0, dao.getRoomType(1).discountPrice, 0.0)
    }

    @Test
    fun starNamesAndAHotelWithoutPhotos() {
        home(3)
        assertEquals("漓江酒店  【豪华型】", text(R.id.tvName))
        assertEquals("暂无点评", text(R.id.tvCommentCount))
        assertFalse(view(R.id.imageHotelFigure).isClickable)
        assertEquals(View.GONE, view(R.id.layoutInfo).visibility)
    }

    @Test
    fun newDatesReloadTheRoomTypesWithRoomsLeftAndFullHouse() {
        // Books 3 rooms of type 1 two days out, outside tonight's stay, so the home still offers
        // booking. Moving to check-in +1 and check-out +4 gives 3 nights covering that date, so
        // type 1 shows as full.
        backend.table("RoomStock").add(JsonObject().apply {
            addProperty("RoomTypeID", 1); addProperty("Date", DateUtils.dateToString(day(2), DateStyle.YYYY_MM_DD))
            addProperty("Booked", 3)
        })
        home(1)
        assertEquals("预定", text(row(list(R.id.roomTypeRecyclerView), 0), R.id.tvBookRoom))
        click(R.id.rangeOfDateView)
        assertTrue(top is DateRangeActivity)
        listOf(1, 4).forEach { offset ->
            val day = MonthAdapter.CalendarDay(day(offset).time)
            // Cells are found by their tag, a CalendarDay built from the date; the first tap sets
            // check-in and the second sets check-out.
            find(view(R.id.dayPickerView)) { it.tag == day }!!.performClick()
            settle()
        }
        waitFor { top is HomeActivity && text(R.id.tvDateInterval) == "共3晚" }
        waitFor { text(row(list(R.id.roomTypeRecyclerView), 0), R.id.tvBookRoom) == "满房" }
        assertFalse(row(list(R.id.roomTypeRecyclerView), 0).findViewById<View>(R.id.booking).isEnabled)
        assertEquals("仅剩2间", text(row(list(R.id.roomTypeRecyclerView), 2), R.id.tvSurplus))
    }

    @Test
    fun roomTypeDialogShowsTheMemberPriceAndBooksAfterLogin() {
        home(1)
        // Tapping the row, not its booking button, opens the dialog tagged roomTypeDetailsDialog.
        row(list(R.id.roomTypeRecyclerView), 0).performClick(); settle()
        var shown = dialog(top as FragmentActivity, "roomTypeDetailsDialog")!!.requireView()
        assertEquals("江景大床房", text(shown, R.id.tvRoomTypeName))
        assertEquals("1/1", text(shown, R.id.tvIndex))
        assertEquals(View.GONE, shown.findViewById<View>(R.id.tvPrimeRate).visibility)
        shown.findViewById<View>(R.id.tvBook).performClick(); settle()
        // When logged out, booking from the dialog leads to the login screen instead of booking.
        assertEquals("LoginActivity", top.javaClass.simpleName)
        back()

        login()
        home(1)
        row(list(R.id.roomTypeRecyclerView), 0).performClick(); settle()
        shown = dialog(top as FragmentActivity, "roomTypeDetailsDialog")!!.requireView()
        assertEquals("会员专享价", text(shown, R.id.tvPrimeRate))
        shown.findViewById<View>(R.id.tvBook).performClick(); idle()
        // The started intent is read from the application shadow. The room type and the one-night
        // stay travel separately as a sticky EventBookingArg.
        assertEquals("BookingActivity", shadowOf(app).nextStartedActivity.component!!.shortClassName.substringAfterLast('.'))
        val arg = EventBus.getDefault().getStickyEvent(EventBookingArg::class.java)
        assertEquals(1L, arg.roomType.ID)
        assertEquals(1, DateUtils.getIntervalDays(arg.checkIn, arg.checkOut))
    }

    @Test
    fun photoAndBookingTapsWaitForTheHotelInfo() {
        // With hotel info failing, neither the photo tap nor the booking tap may leave
        // HomeActivity.
        backend.post("Hotel/GetHotelInfo") { backend.fail("服务繁忙") }
        try {
            login()
            home(1)
            waitFor { text(R.id.tvPhotoCount) == "5张照片" }
            click(R.id.imageHotelFigure)
            row(list(R.id.roomTypeRecyclerView), 0).findViewById<View>(R.id.booking).performClick(); settle()
            assertTrue(top is HomeActivity)
        } finally {
            // Restores the hotel routes for the tests that follow.
            backend.hotelApi()
        }
    }

    @Test
    fun albumTabsPhotosAndPreview() {
        home(1)
        click(R.id.imageHotelFigure)
        assertTrue(top is AlbumActivity)
        val tabs = view(R.id.tabLayout) as TabLayout
        assertEquals(listOf("外观", "客房"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // The first tab's two photos must be listed before row 1 can be tapped.
        waitFor { list(R.id.photoRecyclerView)?.adapter?.itemCount == 2 }
        row(list(R.id.photoRecyclerView), 1).performClick(); settle()
        assertTrue(top is PreviewActivity)
        assertEquals("2/2", text(R.id.tvIndexMarker))
        (view(R.id.viewPager) as ViewPager).currentItem = 3; settle()
        // The album holds 5 photos: 2 in the first tab and 3 in the second. Pager item 3 is the
        // second photo of the second tab, so tab 1 is selected and the marker reads 2/3.
        assertEquals(1, (view(R.id.tabLayout) as TabLayout).selectedTabPosition)
        assertEquals("2/3", text(R.id.tvIndexMarker))
    }

    @Test
    @Config(qualifiers = "w360dp-h400dp")
    fun detailsFacilitiesIntroAndTrafficWithTheTabsFollowingTheList() {
        home(1)
        click(R.id.layoutInfo)
        assertTrue(top is DetailActivity)
        val details = list(R.id.detailRecyclerView)
        // The count of 19 includes section rows; scrolling row 13 to the top must check the intro
        // button, so the tabs follow the list.
        assertEquals(19, details.adapter!!.itemCount)
        (details.layoutManager as GridLayoutManager).scrollToPositionWithOffset(13, 0); settle()
        assertTrue((view(R.id.tvHotelIntro) as RadioButton).isChecked)
        assertEquals("2019", text(row(details, 13), R.id.tvIntroDecorateYear))
        details.scrollToPosition(16); settle()
        assertEquals("民族广场站", text(row(details, 16), R.id.tvName))
    }

    @Test
    fun commentsPageTwoByTwoAndStopAtTheEnd() {
        home(1)
        click(R.id.tvCommentCount)
        assertTrue(top is CommentDetailsActivity)
        waitFor { list(R.id.commentRecyclerView)?.adapter?.itemCount == 5 }
        // After all 5 comments are listed, a further second gives any extra page load time; the
        // count must stay at 5.
        settle(1000)
        assertEquals(5, list(R.id.commentRecyclerView).adapter!!.itemCount)
        assertEquals("隔音一般。", text(row(list(R.id.commentRecyclerView), 0), R.id.tvContent))
        // Waits until the picture tab's label carries its count, then taps it and expects the
        // pager on page 1.
        waitFor { find(view(R.id.magicIndicator)) { it is TextView && it.text.startsWith("有图") }?.let { (it as TextView).text == "有图( 2 )" } == true }
        assertTrue(find(view(R.id.magicIndicator)) { it is TextView && it.text == "全部( 5 )" } != null)
        find(view(R.id.magicIndicator)) { it is TextView && it.text == "有图( 2 )" }!!.performClick(); settle()
        assertEquals(1, (view(R.id.viewPager) as ViewPager).currentItem)
    }

    /** A failed comment page says so: the first page of 有图, and the second of 全部 after its first two rows. */
    @Test
    fun failedCommentPagesSaySo() {
        // Only page 1 without pictures is answered. The picture tab's first page and the full
        // list's second page fail, giving two toasts and the two rows kept.
        backend.post("Comment/FindByHotelID") { if (it.int("PageIndex") == 1 && it.int("IsPicture") == 0) backend.page(it, backend.rows("Comments")) else backend.fail("服务繁忙") }
        try {
            home(1)
            click(R.id.tvCommentCount)
            waitFor { ShadowToast.shownToastCount() == 2 }
            assertEquals("加载失败", ShadowToast.getTextOfLatestToast())
            assertEquals(2, list(R.id.commentRecyclerView).adapter!!.itemCount)
        } finally {
            backend.hotelApi()
        }
    }

    @Test
    fun experienceCardsOwnedOnesHaveNoBuyButton() {
        login()
        home(1)
        // The button's parent is shown only once the hotel's cards have loaded.
        waitFor { (view(R.id.tvGoto).parent as View).visibility == View.VISIBLE }
        click(R.id.tvGoto)
        assertTrue(top is HotelExpeCardActivity)
        assertTrue(find(view(R.id.magicIndicator)) { it is TextView && it.text == "入门体验卡" } != null)
        fun pages() = (top as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<ExpeCardFragment>()
        waitFor { pages().size == 2 }
        // Pages come in fragment order, owned card first and buyable card second.
        val (owned, sold) = pages().map { it.requireView() }
        assertEquals(View.GONE, owned.findViewById<View>(R.id.layoutBuy).visibility)
        assertEquals(View.VISIBLE, sold.findViewById<View>(R.id.layoutBuy).visibility)
        assertEquals("支付金额：998.00", text(sold, R.id.tvPayPrice))
        sold.findViewById<View>(R.id.btnToPay).performClick(); idle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals("PayActivity", started.component!!.shortClassName.substringAfterLast('.'))
        // The payment info must name the card that was offered for sale.
        val pay = started.getParcelableExtra<PaymentInfo>("paymentInfo")!!
        assertEquals(12, pay.payFor)
        assertEquals(2L, pay.expeCardId)
    }

    @Test
    fun usersExperienceCardsAndTheirGifts() {
        login()
        call { it.gotoUserHotelExpeCard() }
        assertTrue(top is UserExpeCardActivity)
        waitFor { list(R.id.recyclerView)?.adapter?.itemCount == 1 }
        row(list(R.id.recyclerView), 0).performClick(); settle()
        // Tapping the user's card changes the list to three rows, whose date and state are then
        // checked.
        waitFor { list(R.id.recyclerView)?.adapter?.itemCount == 3 }
        assertEquals("发卡日期：2026-04-01", text(row(list(R.id.recyclerView), 0), R.id.tvDate))
        assertEquals("已使用", text(row(list(R.id.recyclerView), 2), R.id.tvState))
    }

    @Test
    fun partnerPageLoadsForTheUser() {
        login()
        call { HotelCC.callHotelPartnerActivity(it) }
        assertTrue(top is PartnerActivity)
        // The partner page is loaded with the logged-in user's ID as userID.
        assertEquals("https://m.hotels.example/Company/List?userID=1", shadowOf(view(R.id.webView) as WebView).lastLoadedUrl)
    }

    @Test
    fun shareToWeChatClosesTheDialogAndSendsNothing() {
        home(1)
        click(R.id.imgShare)
        val share = dialog(top as FragmentActivity, "shareDialog")!!
        share.requireView().findViewById<View>(R.id.tvWxScene).performClick(); settle()
        // The WeChat choice must close the share dialog and stay on the home screen.
        assertFalse(share.isAdded)
        assertTrue(top is HomeActivity)
    }
}
