/*
 * Opens a full-screen pager over every photo of a hotel, with one tab per album. The activity
 * loads the albums, hands them to the shared view model to flatten, and then builds pages that
 * each read their photo from that same view model by index. A page change selects the matching
 * album tab and updates the "n of size" marker. A tab selection jumps the pager to that album's
 * first photo. The fromUserInput flag keeps these two listeners from driving each other.
 */
package com.branezo.module.hotel.home.album.photo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.ixritor.widget.photo.HackyViewPager
import com.branezo.base.BaseActivity
import com.branezo.common.dao.AppDatabase
import com.branezo.module.hotel.R

class PreviewActivity : BaseActivity(), View.OnClickListener {

    /**
     * This is the id of the photo to open first, or 0 when the extra is missing.
     */
    private val hotelPhoto by lazy {
        intent.getLongExtra("Current", 0)
    }
    private val mHotelId by lazy { intent.getLongExtra("hotelId", 0) }

     /**
      * This is set to false just before the pager selects a tab itself. The tab listener then
      * skips the jump and resets the flag.
      */
     var fromUserInput = true

    lateinit var mViewModel: PhotoPreviewViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hotel_intro_album_original_preview_activity)
        init()
    }

    private fun init() {
        mViewModel = ViewModelProviders.of(this)
            .get(PhotoPreviewViewModel::class.java)
        val hotelAlbumList = AppDatabase.database.hotelDao().getAlbums(mHotelId)

        findViewById<ImageView>(R.id.toolbarBack).setOnClickListener {
            finish()
        }

        // This must run before the adapter is built, because the fragments index into the list it
        // fills.
        mViewModel.setHotelAlbumList(hotelAlbumList, hotelPhoto)

        val wrapAlbumPhotoList = mViewModel.wrapAlbumPhotoList

        val adapter =
            SimpleFragmentPagerAdapter(
                wrapAlbumPhotoList,
                supportFragmentManager
            )

        val viewPager = findViewById<HackyViewPager>(R.id.viewPager)
        viewPager.adapter = adapter
        // Keeps three pages on each side alive, so nearby photos stay loaded.
        viewPager.offscreenPageLimit = 3
        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)

        // Tab positions equal album indices, so tab.position can index offsetByAlbumIndex
        // directly.
        mViewModel.mHotelAlbumList.forEachIndexed { index, hotelAlbum ->
            val tab = tabLayout.newTab()
            tab.tag = index
            tab.text = hotelAlbum.name
            tabLayout.addTab(tab)
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                if (fromUserInput) {
                    // Moves to the first photo of the chosen album. For example, the third tab
                    // goes to offsetByAlbumIndex[2].
                    mViewModel.offsetByAlbumIndex[tab.position].let {
                        findViewById<HackyViewPager>(R.id.viewPager).currentItem = it
                    }
                }
                fromUserInput = true
            }
        })
        viewPager
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                override fun onPageSelected(position: Int) {
                    val wrapAlbumPhoto = mViewModel.wrapAlbumPhotoList[position]
                    val albumIndex = wrapAlbumPhoto.albumIndex
                    val tabAt = findViewById<TabLayout>(R.id.tabLayout).getTabAt(albumIndex)
                    // Without clearing the flag, selecting the tab here would send the pager back
                    // to the album's first photo.
                    if (tabAt != null && !tabAt.isSelected) {
                        fromUserInput = false
                        tabAt.select()
                    }
                    findViewById<TextView>(R.id.tvIndexMarker).apply {
                        // With indexInAlbum 1 and albumSize 5, the marker shows 2 of 5.
                        text = Html.fromHtml(
                            getString(
                                R.string.hotel_intro_hotel_photo_index, wrapAlbumPhoto.indexInAlbum + 1,
                                wrapAlbumPhoto.albumSize
                            )
                        )
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
        // This is the flat position of the requested photo, or 0 when no id matched.
        val wrapAlbumPhoto = mViewModel.wrapAlbumPhotoList[mViewModel.currentPosition]
        findViewById<HackyViewPager>(R.id.viewPager).apply {
            // When the target is already item 0, no page-selected callback fires. The marker below
            // is therefore set directly.
            setCurrentItem(mViewModel.currentPosition, false)
        }

        findViewById<TextView>(R.id.tvIndexMarker).apply {
            text = Html.fromHtml(
                getString(
                    R.string.hotel_intro_hotel_photo_index, wrapAlbumPhoto.indexInAlbum + 1,
                    wrapAlbumPhoto.albumSize
                )
            )
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.toolbarBack) {
            finish()
        }

    }

    companion object {
        /**
         * The extras use the same keys that the lazy properties read.
         */
        fun intent(context: Context, photoId: Long, hotelId: Long): Intent {
            val intent = Intent(context, PreviewActivity::class.java)
            intent.putExtra("Current", photoId)
            intent.putExtra("hotelId", hotelId)
            return intent
        }
    }

    /**
     * Only the list's size is used, to decide the page count.
     */
    class SimpleFragmentPagerAdapter(
        private val size: List<WrapAlbumPhoto>,
        fm: FragmentManager
    ) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            // Only the position is passed. The fragment looks up its photo in the shared view
            // model.
            return PhotoPreviewFragment.newInstance(position)
        }

        override fun getCount(): Int {
            return size.size
        }

    }
}
