/*
 * Hosts the room-service tabs: a ViewPager fed by TabLayoutAdapter and linked to a TabLayout whose
 * tabs use custom views from the adapter, which restyles tabs as the selection changes. The
 * toolbar back button opens the app's main activity instead of only finishing this one.
 */
package com.branezo.module.hotel.room

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.branezo.base.BaseActivity
import com.branezo.module.hotel.R
import com.branezo.router.main.callAppMainActivity

class RoomServiceMainActivity : BaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.room_service_main)
        initTabLayout()
        initUi()
    }

    private fun initUi() {
        findViewById<TextView>(R.id.toolbarBack).setOnClickListener(this)
    }

    private fun initTabLayout() {
        val mViewPager = findViewById<ViewPager>(R.id.roomServiceMainViewPager)
        val adapter = TabLayoutAdapter(this, supportFragmentManager)
        mViewPager.adapter = adapter
        val layout = findViewById<TabLayout>(R.id.tabLayout)
        layout.setupWithViewPager(mViewPager)
        layout.tabMode = TabLayout.MODE_FIXED
        // Custom views are set after setupWithViewPager, because that call creates the tabs from
        // the adapter's pages.
        for (i in 0 until layout.tabCount) {
            val tab = layout.getTabAt(i)
            tab?.customView = adapter.getTabView(i)
        }
        layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                adapter.setTabSelected(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                adapter.setTabUnSelected(tab)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // The listener was added after tab 0 was already selected, so tab 0 has not been styled
        // yet. Switching to page 1 and back fires onTabSelected for tab 0 and styles it as
        // selected, without animation.
        mViewPager.setCurrentItem(1, false)
        mViewPager.setCurrentItem(0, false)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.toolbarBack -> {
                callAppMainActivity(this).call()
            }
        }
    }
}
