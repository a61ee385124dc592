package com.branezo.module.hotel.booking

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.branezo.module.hotel.R
import com.branezo.module.hotel.booking.choose.ChooseRoomActivity
import com.branezo.module.hotel.booking.choose.RoomCategoryFragment
import com.branezo.module.hotel.booking.choose.RoomSelectedAdapter
import com.branezo.module.hotel.booking.choose.api.RoomNumberViewModel
import com.branezo.testing.AppTest
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Date

/** A hotel's room numbers for a stay (nothing in the app starts the screen: the intent a caller would send). */
@Suppress("DEPRECATION")
class ChooseRoomTest : AppTest() {

    /** Opens hotel 1's rooms for 20-21 Dec 2026, while order 1 (20-22 Dec) holds room 8102. */
    private fun open() {
        backend.table("Orders")[0].asJsonObject.getAsJsonArray("Order_Room")[0].asJsonObject.addProperty("RoomNO", "8102")
        start(Intent(app, ChooseRoomActivity::class.java).putExtra("hotelId", 1L)
            .putExtra("checkInDate", Date(126, 11, 20)).putExtra("checkOutDate", Date(126, 11, 21)))
        waitFor { runCatching { rows().isNotEmpty() }.getOrDefault(false) }
    }

    /** The rows of the "全部" page, laid out. */
    private fun rows(): List<View> = rows((top as ChooseRoomActivity).supportFragmentManager.fragments.first { it is RoomCategoryFragment }.requireView()
        .findViewById<RecyclerView>(R.id.recyclerView))

    private fun room(no: String) = rows().first { it.findViewById<TextView>(R.id.tvRoomNumber)?.text == no }

    private fun tap(no: String) {
        room(no).performClick()
        settle()
    }

    private val bottom get() = view(R.id.layoutBottom).visibility

    @Test
    fun roomsAreShownByFloor() {
        open()
        assertEquals("8楼 8101 8102 8103 9楼 9101 9102", rows().joinToString(" ") {
            (it.findViewById<TextView>(R.id.tvFloor) ?: it.findViewById(R.id.tvRoomNumber)).text })
        val tabs = view(R.id.tabLayout) as TabLayout
        assertEquals(listOf("全部", "江景大床房", "商务双床房", "豪华套房"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }

    /** A room held by an order (8102) or out of service (9101) is not taken; a free one is, and a second tap frees it. */
    @Test
    fun onlyFreeRoomsAreSelectable() {
        open()
        tap("8102"); tap("9101")
        assertEquals(View.GONE, bottom)
        tap("8101")
        assertEquals(View.VISIBLE, bottom)
        assertEquals("8101", ((view(R.id.roomSelectedRecyclerView) as RecyclerView).adapter as RoomSelectedAdapter).data.single().roomNo)
        tap("8101")
        assertEquals(View.GONE, bottom)
    }

    @Test
    fun newResponseClearsTheSelection() {
        open()
        tap("8103")
        ViewModelProviders.of(top as ChooseRoomActivity).get(RoomNumberViewModel::class.java).refresh()
        waitFor { bottom == View.GONE }
    }
}
