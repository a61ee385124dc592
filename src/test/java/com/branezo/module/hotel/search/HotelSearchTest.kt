/*
 * Exercises the hotel search screen opened by the main screen's find-hotel button, checking each
 * filter by the Hotel/SearchHotel request it sends. Before each test a handler copies every
 * request body into a list and still answers through the normal search; after each test the plain
 * handler is put back. A new request with PageIndex 1 marks the start of a new search, so tests
 * act on a filter and then wait for one.
 */
package com.branezo.module.hotel.search

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.baidu.mapapi.map.TextureMapView
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.geocode.GeoCoder
import com.branezo.backend.searchHotel
import com.branezo.backend.long
import com.branezo.backend.str
import com.branezo.module.hotel.R
import com.branezo.module.hotel.home.HomeActivity
import com.branezo.module.hotel.search.list.ItemEmpty
import com.branezo.module.hotel.search.list.ItemHotel
import com.branezo.module.hotel.search.list.ListAdapter
import com.branezo.module.main.MainActivity
import com.branezo.testing.AppTest
import com.google.gson.JsonObject
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class HotelSearchTest : AppTest() {
    /** Every Hotel/SearchHotel request the app sends. */
    private val searches = CopyOnWriteArrayList<JsonObject>()

    private fun firstPages() = searches.filter { it.get("PageIndex").asInt == 1 }

    @Before
    fun recordSearches() {
        // A CopyOnWriteArrayList lets the test iterate the recorded bodies while the handler keeps
        // appending.
        backend.post("Hotel/SearchHotel") { searches += it.body; backend.searchHotel(it) }
        grantLocation()
    }

    /**
     * Stops recording by installing a handler that only answers the search.
     */
    @After
    fun stopRecording() = backend.post("Hotel/SearchHotel") { backend.searchHotel(it) }

    /** The find-hotel button of the main screen, then the first search of the place the device is in. */
    private fun openSearch() {
        start(MainActivity::class.java)
        click(R.id.imgFindHotel)
        // The screen is ready once the entry screen is on top and its list holds at least one
        // hotel.
        waitFor { top is HotelSearchEntryActivity && names().isNotEmpty() }
    }

    /** The hotels of the city a search names: a hotel carries its city's area code. */
    private fun cityHotels(city: Long) = backend.state.getAsJsonObject("Regions").getAsJsonArray("Provinces")
        .flatMap { it.asJsonObject.getAsJsonArray("Citys") }.map { it.asJsonObject }.first { it.long("Code") == city }.long("AreaCode")
        .let { code -> backend.rows("Hotels").filter { it.long("CityID") == code } }

    private fun list() = view(R.id.recyclerView) as RecyclerView

    private fun names() = (list().adapter as ListAdapter).data.filterIsInstance<ItemHotel>().map { it.entity.name }

    /** Clicks the row, then waits for the first page of the search it starts; returns that request. */
    private fun searchBy(row: View): JsonObject {
        // Counting first pages before the click lets the wait ignore searches that happened
        // earlier.
        val before = firstPages().size
        row.performClick()
        waitFor { firstPages().size > before }
        return firstPages().last()
    }

    private fun row(list: Int, position: Int) = (view(list) as RecyclerView).findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun theCityHotelsAreListedAndARowOpensTheHotel() {
        openSearch()
        // The first search uses the device's city, read back from the latest request.
        val city = searches.last().get("CityID").asLong
        assertEquals(cityHotels(city).map { it.str("Name") }.toSet(), names().toSet())
        click(R.id.switchButton)
        row(R.id.recyclerView, 0).performClick()
        settle()
        assertTrue(top is HomeActivity)
    }

    @Test
    fun sortChoicesSendTheirSortValues() {
        openSearch()
        // Each sort button paired with the SortingWay it must send. The menu is reopened before
        // every choice, and r7 and r1 both send 0.
        for ((button, way) in listOf(R.id.r3 to 1, R.id.r5 to 2, R.id.r6 to 3, R.id.r7 to 0, R.id.r1 to 0)) {
            click(R.id.itemIntellect)
            assertEquals(way, searchBy(view(button)).get("SortingWay").asInt)
        }
    }

    /** Drags the bar, then waits for a search that sends [maximum]: each touch starts one, and they may arrive in any order. */
    private fun drag(bar: View, from: Float, to: Float, maximum: Int) {
        val before = searches.size
        // All three events share one timestamp and run along the bar's vertical middle, so only
        // the x position varies.
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to).forEach {
            bar.dispatchTouchEvent(MotionEvent.obtain(time, time, it.first, it.second, bar.height / 2f, 0))
        }
        // Any of the drag's searches may carry the value, so every request since the drag began is
        // scanned.
        waitFor { searches.drop(before).any { it.get("MaximaPrice").asInt == maximum } }
    }

    @Test
    fun priceLabelsAndTheOpenTopEnd() {
        openSearch()
        click(R.id.itemPriceRating)
        val bar = view(R.id.rangeOfPriceSeekBar)
        // Dragging from the right end to the middle sets a maximum of 1000, shown as ￥0~1000.
        // Dragging back to the right end sends 0, the open top end, and the label falls back to
        // 星级价格.
        drag(bar, bar.width - 1f, bar.width / 2f, 1000)
        assertEquals("￥0~1000", text(R.id.tvPriceRating))
        drag(bar, bar.width / 2f, bar.width.toFloat(), 0)
        assertEquals("星级价格", text(R.id.tvPriceRating))
    }

    @Test
    fun aSecondTapOnAStarClearsIt() {
        openSearch()
        click(R.id.itemPriceRating)
        // The third star row sends Star 4; tapping it again sends 0 and restores the label.
        assertEquals(4, searchBy(row(R.id.ratingRecyclerView, 2)).get("Star").asInt)
        assertEquals("四星/高档", text(R.id.tvPriceRating))
        assertEquals(0, searchBy(row(R.id.ratingRecyclerView, 2)).get("Star").asInt)
        assertEquals("星级价格", text(R.id.tvPriceRating))
    }

    @Test
    fun aCityChangeResetsTheDistanceAndSearchesOnce() {
        openSearch()
        click(R.id.itemLocation)
        val distances = view(R.id.viewPager).findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(1000, searchBy(distances.findViewHolderForAdapterPosition(1)!!.itemView).get("Distance").asInt)
        val city = firstPages().last().get("CityID").asLong
        val before = firstPages().size
        val beijing = LatLng(39.91, 116.41)
        // Registers a place at the Beijing coordinates so that dragging the map there lands in a
        // new city. The finally block removes that last entry even if the wait fails.
        GeoCoder.places += GeoCoder.Place("北京", "北京市", "东城区", 110101, beijing)
        try {
            (view(R.id.textureMapView) as TextureMapView).map.dragTo(beijing)
            waitFor { firstPages().size > before }
        } finally {
            GeoCoder.places.removeAt(GeoCoder.places.size - 1)
        }
        val after = firstPages().drop(before)
        // The city change must cause exactly one new first-page search, with a different city and
        // the distance reset to 0.
        assertEquals(1, after.size)
        assertTrue(after[0].get("CityID").asLong != city)
        assertEquals(0, after[0].get("Distance").asInt)
        assertEquals("位置距离", text(R.id.tvLocation))
    }

    @Test
    fun aRepeatedKeywordDoesNotSearchAgain() {
        openSearch()
        val name = names().first()
        // Spaces around the name are trimmed, so the request sends the bare name.
        type(R.id.inputKeyword, " $name ")
        assertEquals(name, searchBy(view(R.id.imgSearch)).str("Name"))
        waitFor { names() == listOf(name) }
        val count = searches.size
        click(R.id.imgSearch)
        assertEquals(count, searches.size)
        // A keyword no hotel matches: the list shows its "no hotel found" row.
        type(R.id.inputKeyword, "无此酒店")
        searchBy(view(R.id.imgSearch))
        waitFor { (list().adapter as ListAdapter).data.firstOrNull() is ItemEmpty }
    }

    @Test
    fun pagingStopsAtTheLastPage() {
        val hotels = backend.table("Hotels")
        // Iterating a snapshot keeps the copies from being copied again. Each hotel gains three
        // copies with IDs ID × 100 + 0..2, so each city has four times its hotels.
        hotels.toList().forEach { hotel ->
            repeat(3) { i -> hotels.add(hotel.asJsonObject.deepCopy().apply { addProperty("ID", get("ID").asLong * 100 + i) }) }
        }
        openSearch()
        click(R.id.switchButton)
        val city = searches.first().get("CityID").asLong
        val count = cityHotels(city).size
        waitFor { names().size == count }
        list().scrollToPosition(count)
        settle()
        assertTrue(count > 5)
        // Pages hold five hotels, so there are (count + 4) / 5 pages. For 12 hotels that gives 3,
        // and the requests must be exactly pages 1, 2, 3 with none repeated.
        assertEquals((1..(count + 4) / 5).toList(), searches.map { it.get("PageIndex").asInt })
    }

    /** A failed later page ends the list and says so; a failed new search empties the list and says so. */
    @Test
    fun failedSearchPagesSaySo() {
        val hotels = backend.table("Hotels")
        hotels.toList().forEach { hotel -> repeat(2) { i -> hotels.add(hotel.asJsonObject.deepCopy().apply { addProperty("ID", get("ID").asLong * 100 + i) }) } }
        var failAll = false
        // Pages after the first fail; once failAll is set, every request fails.
        backend.post("Hotel/SearchHotel") { if (failAll || it.int("PageIndex") > 1) backend.ok("down") else backend.searchHotel(it) }
        openSearch()
        click(R.id.switchButton)
        waitFor { ShadowToast.getTextOfLatestToast() == "加载失败" }
        // The first page of five stays listed after the second page fails.
        assertEquals(5, names().size)
        failAll = true
        val toasts = ShadowToast.shownToastCount()
        click(R.id.itemIntellect)
        view(R.id.r3).performClick()
        // A new search that fails shows a toast and replaces the list with the empty row.
        waitFor { ShadowToast.shownToastCount() > toasts && (list().adapter as ListAdapter).data.firstOrNull() is ItemEmpty }
    }
}
