/*
 * Shows a hotel photo album screen. Once the activity exists, it takes the activity-scoped
 * IntroViewModel, sets up the toolbar's back action, and watches hotelAlbumResp. On success, it
 * puts the album list into a pager adapter and links the tabs to the pager.
 */
package com.branezo.module.hotel.home.album

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.branezo.base.BaseFragment
import com.branezo.module.hotel.R
import com.branezo.module.hotel.home.api.HotelPhotoAlbum
import com.branezo.module.hotel.home.api.IntroViewModel
import com.branezo.network.arch.Resource
import com.branezo.network.arch.Status
import com.branezo.network.entities.ApiResponse
import com.branezo.view.AppToolbar

class AlbumFragment : BaseFragment() {

    /**
     * Set only in init, so reading it before onActivityCreated throws.
     */
    private lateinit var mViewModel: IntroViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.hotel_intro_album_fragment, container, false)
    }

    /**
     * Setup runs here because init needs both the host activity and the inflated view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        init()
    }


    private fun init() {
        //在Activity中创建数据
        mViewModel = ViewModelProviders.of(activity!!).get(IntroViewModel::class.java)
        view!!.findViewById<AppToolbar>(R.id.appToolbar).init("酒店相册", object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                activity?.onBackPressed()
            }
        })
        // Bound to this fragment's lifecycle. Null emissions are skipped, and only SUCCESS is
        // handled, so other statuses leave the pager unchanged.
        mViewModel.hotelAlbumResp.observe(this, Observer<Resource<ApiResponse<List<HotelPhotoAlbum>>>> { entity ->
            if (entity == null) return@Observer
            when (entity.status) {
                Status.SUCCESS -> {
                    val entityData = entity.data
                    // This is null when the response body is absent, and it is passed to the
                    // adapter as is.
                    val hotelPhotoAlbumList = entityData?.data
                    // A new adapter is built on every success, using childFragmentManager so the
                    // pages are nested fragments.
                    view!!.findViewById<ViewPager>(R.id.viewPager).adapter = SimpleFragmentPagerAdapter(hotelPhotoAlbumList, childFragmentManager)
                    view!!.findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(view!!.findViewById(R.id.viewPager))
                    view!!.findViewById<TabLayout>(R.id.tabLayout).tabMode = TabLayout.MODE_SCROLLABLE


                }
            }
        })

    }


}
