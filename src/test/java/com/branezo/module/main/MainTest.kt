/*
 * Drives the main screen and the pages it links to under Robolectric. Each test starts
 * MainActivity, waits for the backend-fed lists to fill, then clicks an item or invokes a router
 * call on the activity. It checks the result through the intent the shadow application recorded,
 * or through the page that ends up on top. The device location is a static shared by every test,
 * so the class saves it when built and puts it back after each test. That keeps the city switch in
 * one test from changing the feed the others load.
 */
package com.branezo.module.main

import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.branezo.backend.long
import com.branezo.backend.str
import com.branezo.router.main.callFeedbackActivity
import com.branezo.router.main.callHelpActivity
import com.branezo.router.main.callProvisionActivity
import com.branezo.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class MainTest : AppTest() {
    /**
     * Read when the test instance is built. JUnit builds a fresh instance per test, so this is the
     * value the previous test's restore left in place.
     */
    private val located = LocationClient.deviceLocation

    /**
     * Runs before each test so the location-dependent home feed can load.
     */
    @Before
    fun locationGranted() = grantLocation()

    @org.junit.After
    fun restoreLocation() {
        // Undoes the city change made in anotherCitysFeedAndAHotelOpensTheHotelHome; without it,
        // later tests would load that city's feed.
        LocationClient.deviceLocation = located
    }

    private fun list(id: Int) = view(id) as RecyclerView

    /** Clicks item [index] of a list and answers the screen it asked to start. */
    private fun open(list: Int, index: Int): String {
        // A RecyclerView binds rows lazily, so the adapter can already count the item while its
        // holder is still null. Waiting for both keeps the !! on the next line from throwing.
        waitFor { (this.list(list).adapter?.itemCount ?: 0) > index && this.list(list).findViewHolderForAdapterPosition(index) != null }
        this.list(list).findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        // peekNextStartedActivity leaves the intent queued, so a test can still read its extras
        // afterwards. A test that opens several items must clear the queue in between.
        return shadowOf(app).peekNextStartedActivity().component!!.shortClassName
    }

    @Test
    fun homeFeedShowsTheCitysItemsAndAProductOpensTheMall() {
        start(MainActivity::class.java)
        // The title and the single hotel row appear only after the backend answers. This wait
        // therefore also covers the city lookup for the default location.
        waitFor { text(R.id.tvHotelBigTitle) == "邕江酒店" && list(R.id.hotelRecyclerView).adapter!!.itemCount == 1 }
        assertEquals("南宁市", text(R.id.tvCity))
        assertEquals(1, list(R.id.travelRecyclerView).adapter!!.itemCount)
        // shortClassName can keep a package suffix, so the check uses endsWith instead of
        // comparing the whole name.
        assertTrue(open(R.id.famousRecyclerView, 0).endsWith("product.home.HomeActivity"))
    }

    @Test
    fun anotherCitysFeedAndAHotelOpensTheHotelHome() {
        // Copies the saved location and changes only the city. idle runs before start so the new
        // city is in place when MainActivity reads the location.
        LocationClient.deviceLocation = BDLocation(located).apply { city = "桂林市" }
        idle()
        start(MainActivity::class.java)
        waitFor { text(R.id.tvCity) == "桂林市" }
        assertTrue(open(R.id.hotelRecyclerView, 0).endsWith("hotel.home.HomeActivity"))
        assertEquals(1, list(R.id.hotelRecyclerView).adapter!!.itemCount)
        // The peeked intent is still queued, so its hotelId extra can be read here. A missing
        // extra would come back as the default 0 and fail the check.
        assertEquals(3L, shadowOf(app).peekNextStartedActivity().getLongExtra("hotelId", 0))
    }

    @Test
    fun gridOpensHotelSearchMallAndVipServices() {
        start(MainActivity::class.java)
        assertTrue(open(R.id.gridRecyclerView, 0).endsWith("HotelSearchEntryActivity"))
        // open peeks the oldest queued intent. Without clearing, the next click would still report
        // HotelSearchEntryActivity.
        shadowOf(app).clearNextStartedActivities()
        assertTrue(open(R.id.gridRecyclerView, 2).endsWith("MallEntryActivity"))
        shadowOf(app).clearNextStartedActivities()
        assertTrue(open(R.id.gridRecyclerView, 3).endsWith("vipservice.HomeActivity"))
    }

    @Test
    fun termsAndProvisionPagesLoad() {
        val main = start(MainActivity::class.java)
        (view(R.id.tabLayoutUnLogin) as com.google.android.material.tabs.TabLayout).getTabAt(0)!!.customView!!.performClick()
        // settle lets the tab switch finish before tvServiceTerms is looked up on the new page.
        settle()
        click(R.id.tvServiceTerms)
        // The shadow's lastLoadedUrl records what loadUrl was given, so the check needs no
        // network.
        assertEquals("http://www.terms-site.example/Privacy.html", shadowOf(view(R.id.webView) as WebView).lastLoadedUrl)
        (main as MainActivity).callProvisionActivity().call()
        // The router call is made on the activity directly rather than by a click. settle lets
        // ProvisionActivity become top before its WebView is read.
        settle()
        assertTrue(top is ProvisionActivity)
        assertEquals("http://m.agreement-site.example/Helps/Agreement", shadowOf(view(R.id.webView) as WebView).lastLoadedUrl)
    }

    @Test
    fun feedbackIsSentWithTheUser() {
        (start(MainActivity::class.java) as MainActivity).callFeedbackActivity(1L).call()
        settle()
        click(R.id.toolbarRight)
        // Submitting with no text is rejected by a toast before any request is sent.
        assertEquals("写几个字再提交吧~_~ ", ShadowToast.getTextOfLatestToast())
        type(R.id.suggestion, "早餐再丰富些"); click(R.id.toolbarRight)
        waitFor { ShadowToast.getTextOfLatestToast() == "提交成功" }
        // single() also proves exactly one suggestion was stored, carrying the user id 1 passed to
        // callFeedbackActivity.
        val sent = backend.table("UserSuggests").single().asJsonObject
        assertEquals(1L, sent.long("UserID"))
        assertEquals("早餐再丰富些", sent.str("Suggest"))
    }

    @Test
    fun helpLoadsTheAddressTheServerGives() {
        (start(MainActivity::class.java) as MainActivity).callHelpActivity().call()
        settle()
        // The help address comes from the server, so the WebView loads only after the response
        // arrives; settle alone does not wait for that.
        waitFor { shadowOf(view(R.id.webView) as WebView).lastLoadedUrl != null }
        assertEquals("http://m.agreement-site.example/Helps/HelpList", shadowOf(view(R.id.webView) as WebView).lastLoadedUrl)
    }
}
