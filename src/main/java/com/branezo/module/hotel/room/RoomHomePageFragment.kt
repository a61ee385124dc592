/*
 * A room-service home page with a four-column grid of eight service shortcuts and an image banner.
 * The view is inflated in onCreateView, and both parts are set up in onActivityCreated, when
 * requireView already has a view to return. onStart and onStop then start and stop the banner's
 * auto play, so it only cycles while the fragment is visible. Only the shortcut at position 4
 * reacts to clicks, by opening ShopActivity.
 */
package com.branezo.module.hotel.room

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.renrerel.recycleview.FullyGridLayoutManager
import com.branezo.glide.BannerGlideLoader
import com.branezo.module.hotel.R
import com.branezo.module.hotel.room.bean.HomePageGridEntity
import com.branezo.module.hotel.shop.ui.ShopActivity
import com.youth.banner.Banner
import com.youth.banner.BannerConfig
import com.youth.banner.loader.ImageLoaderInterface

class RoomHomePageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.room_service_desk, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initUi()
        initBanner()
    }

    private fun initBanner() {
        // Both banner images are the same default placeholder drawable, handed to the banner's
        // image loader as a list of resource IDs.
        val integers = arrayOf(R.drawable.base_ic_default_image, R.drawable.base_ic_default_image)
        requireView().findViewById<Banner>(R.id.banner)
                .setIndicatorGravity(BannerConfig.RIGHT)
        requireView().findViewById<Banner>(R.id.banner).setImageLoader(BannerGlideLoader() as ImageLoaderInterface<*>)
        requireView().findViewById<Banner>(R.id.banner).setImages(integers.toList())
        requireView().findViewById<Banner>(R.id.banner).start()
    }

    private fun initUi() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView)
                .layoutManager = FullyGridLayoutManager(context, 4)
        val homePageGridEntities: MutableList<HomePageGridEntity> = ArrayList()
        homePageGridEntities.add(HomePageGridEntity("呼叫前台", R.drawable.ic_hujiao))
        homePageGridEntities.add(HomePageGridEntity("打扫卫生", R.drawable.ic_dasao))
        homePageGridEntities.add(HomePageGridEntity("续房", R.drawable.ic_xufang))
        homePageGridEntities.add(HomePageGridEntity("换房", R.drawable.ic_huanfang))
        homePageGridEntities.add(HomePageGridEntity("便利店", R.drawable.ic_waimai))
        homePageGridEntities.add(HomePageGridEntity("空调", R.drawable.hotel_ic_room_conditioning))
        homePageGridEntities.add(HomePageGridEntity("电视", R.drawable.hotel_ic_room_tv))
        homePageGridEntities.add(HomePageGridEntity("灯", R.drawable.hotel_ic_zhaoming))
        val homePageAdapter = HomePageAdapter(homePageGridEntities)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = homePageAdapter
        homePageAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // only the convenience store entry opens a screen
                if (position == 4) {
                    val intent = Intent()
                    intent.setClass(requireContext(), ShopActivity::class.java)
                    startActivity(intent)
                }
            }

        })

    }

    override fun onStart() {
        super.onStart()
        // onStart runs after onActivityCreated, so the banner is already configured before auto
        // play starts.
        if (requireView().findViewById<Banner>(R.id.banner) != null) {
            requireView().findViewById<Banner>(R.id.banner).startAutoPlay()
        }
    }

    override fun onStop() {
        super.onStop()
        if (requireView().findViewById<Banner>(R.id.banner) != null) {
            requireView().findViewById<Banner>(R.id.banner).stopAutoPlay()
        }
    }

}
