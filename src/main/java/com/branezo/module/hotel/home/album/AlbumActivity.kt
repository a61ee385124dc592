/*
 * Shows a hotel's photo albums as a scrollable row of tabs with one page per album. Callers start
 * it through launch, which stores the hotel id in the intent, and mHotelId reads that id lazily.
 * onCreate sets the layout and then calls init, which wires the toolbar and loads the hotel's
 * albums from the database in the same call. Each page is built by SimpleFragmentPagerAdapter.
 */
package com.branezo.module.hotel.home.album

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.material.tabs.TabLayout
import com.branezo.base.BaseActivity
import com.branezo.common.dao.AppDatabase
import com.branezo.module.hotel.R
import com.branezo.view.AppToolbar
import kotlinx.android.synthetic.main.hotel_intro_album_fragment.*

class AlbumActivity : BaseActivity() {

    companion object {

        private const val EXTRA_KEY_HOTEL_ID = "extra_key_hotel_id"

        fun launch(context: Context, hotelId: Long) {
            val intent = Intent(context, AlbumActivity::class.java)
            intent.putExtra(EXTRA_KEY_HOTEL_ID, hotelId)
            context.startActivity(intent)
        }

    }

    // Lazy, so the intent is read on first use inside init. A missing extra yields 0L, which is
    // still passed to getAlbums.
    private val mHotelId: Long by lazy {
        intent.getLongExtra(EXTRA_KEY_HOTEL_ID, 0L)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hotel_intro_album_fragment)

        init()
    }

    private fun init() {
        // Pressing back on the toolbar simply finishes the activity.
        findViewById<AppToolbar>(R.id.appToolbar).init("酒店相册", object : AppToolbar.OnAppToolbarCallback{
            override fun onBackClick() {
                finish()
            }
        })

        val hotelAlbumList = AppDatabase.database.hotelDao().getAlbums(mHotelId)
        // With no albums, the pager gets no adapter and the tabs are never set up, so both stay
        // empty.
        if (hotelAlbumList.isNotEmpty()) {
            viewPager.adapter = SimpleFragmentPagerAdapter(hotelAlbumList, supportFragmentManager)
            // Tabs are built from the adapter's page titles, which are the album names.
            tabLayout.setupWithViewPager(viewPager)
            tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        }
    }

}
