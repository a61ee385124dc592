/*
 * Hosts the main screen: a ViewPager of fragments linked to a TabLayout, plus a second tab strip
 * shown while no user is logged in. onCreate inflates the layout, wires the pager and tabs, asks
 * for location permission and may start an update check. It then observes the account, so each
 * login-state change swaps the visible strip and rebuilds its tab views. Tab views carry their
 * index in the view tag, which the two click listeners read. The first usable location fix with a
 * city is handed to the HomeViewModel.
 */
package com.branezo.module.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponentCallback
import com.renrerel.kotlinx.toast
import com.tencent.mmkv.MMKV
import com.branezo.baidu.map.MyLocation
import com.branezo.base.BaseActivity
import com.branezo.common.dao.account.Account
import com.branezo.module.main.home.HomeViewModel
import com.branezo.router.account.gotoLoginActivity
import com.branezo.router.account.callRegisterActivity
import com.branezo.router.hotel.callHotelComponentEntryActivity
import com.branezo.update.AppUpdate
import com.branezo.update.CustomCheckNotifier
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission

import java.io.File

import kotlinx.android.synthetic.main.main_app_main_activity.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.lzh.framework.updatepluginlib.base.CheckCallback
import org.lzh.framework.updatepluginlib.base.DownloadCallback
import org.lzh.framework.updatepluginlib.model.Update

class MainActivity : BaseActivity() {

    /**
     * Created on first use, which happens only when a location fix with a city arrives in
     * initLocation.
     */
    private val mViewModel: HomeViewModel by lazy { ViewModelProviders.of(this).get(HomeViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before init, since the synthetic view properties it uses resolve
        // against it.
        setContentView(R.layout.main_app_main_activity)
        init()
        // Runs after init so the tabs produced by setupWithViewPager already exist when updateTab
        // rebuilds their custom views.
        observeIfUserLogin()
    }

    private fun init() {
        viewPager.setAdapter(TabAdapter(supportFragmentManager))
        //设置缓存Fragment的个数
        viewPager.setOffscreenPageLimit(3)
        //将TabLayout和ViewPager进行关联，让两者联动起来
        tabLayout.setupWithViewPager(viewPager)

        imgFindHotel.setOnClickListener { toFindHotel() }

        checkLocationPermission()
        checkNewVersion()
    }

    private fun observeIfUserLogin() {
        // The observer is bound to this activity's lifecycle: a null user shows the logged-out
        // strip and any user shows the pager-linked strip. Visibility is written only when it
        // differs.
        Account.observeUser().observe(this, Observer {
            if (it == null) {
                if (tabLayoutUnLogin.visibility != View.VISIBLE) tabLayoutUnLogin.visibility = View.VISIBLE
                if (tabLayout.visibility != View.GONE) tabLayout.visibility = View.GONE
                updateTabWhenUnLogin()
            } else {
                if (tabLayoutUnLogin.visibility != View.GONE) tabLayoutUnLogin.visibility = View.GONE
                if (tabLayout.visibility != View.VISIBLE) tabLayout.visibility = View.VISIBLE
                updateTab()
            }
        })
    }

    private val mTabOnClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            // The tag is the tab index stored by updateTab.
            val intValue = view.tag as Int
            // The "mine" tab requires a logged-in user; log in first, then switch on success
            if (intValue == 2 && Account.user() == null) {
                // Opens login and waits for its result on the main thread; tab 2 is selected only
                // if login succeeds, otherwise the current tab stays.
                this@MainActivity.gotoLoginActivity().callAsyncCallbackOnMainThread(object : IComponentCallback {
                    override fun onResult(cc: CC?, result: CCResult) {
                        if (result.isSuccess) {
                            tabLayout.getTabAt(intValue)?.select()
                        }
                    }
                })
                return
            }
            tabLayout.getTabAt(intValue)?.select()
        }
    }

    private val mUnLoginTabOnClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            // Tag values come from updateTabWhenUnLogin: 0 opens login, 2 opens registration, and
            // 1 does nothing.
            val intValue = view.tag as Int
            if (intValue == 0) {
                this@MainActivity.gotoLoginActivity().callAsync()
            }
            if (intValue == 2) {
                this@MainActivity.callRegisterActivity().callAsync()
            }
        }
    }

    private fun updateTabWhenUnLogin() {
        // The strip is built once; later logged-out emissions return here instead of adding
        // duplicate tabs.
        if (tabLayoutUnLogin.tabCount > 0) {
            return
        }
        // Builds three tabs, 0, 1 and 2; index 1 gets no icon or text from the when, so it keeps
        // whatever the inflated layout holds.
        for (i in 0..2) {
            val tab = tabLayoutUnLogin.newTab()
            val view = LayoutInflater.from(tabLayoutUnLogin.context).inflate(R.layout.main_app_main_unlogin_tab, tabLayoutUnLogin, false)
            val icon = view.findViewById<ImageView>(R.id.tabIcon)
            val text = view.findViewById<TextView>(R.id.tabText)
            when (i) {
                0 -> {
                    icon.setImageResource(R.drawable.main_ic_home_login)
                    text.text = "登录"
                }
                2 -> {
                    icon.setImageResource(R.drawable.main_ic_home_register)
                    text.text = "注册"
                }
            }
            view.tag = i
            view.setOnClickListener(mUnLoginTabOnClickListener)

            tab.customView = view
            tabLayoutUnLogin.addTab(tab)
        }
    }

    private fun updateTab() {
        // Walks the tabs created from the adapter and replaces each custom view; it reruns on
        // every non-null user emission.
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            val view = LayoutInflater.from(tabLayout.context).inflate(R.layout.main_app_main_tab, tabLayout, false)
            val icon = view.findViewById<ImageView>(R.id.tabIcon)
            val text = view.findViewById<TextView>(R.id.tabText)
            when (i) {
                0 -> {
                    icon.setImageResource(R.drawable.main_ic_home_selector)
                    text.text = "首页"
                }
                2 -> {
                    icon.setImageResource(R.drawable.main_ic_mine_selector)
                    text.text = "我的"
                }
            }
            view.tag = i
            view.setOnClickListener(mTabOnClickListener)

            // This TabLayout adds a new custom view beside the old one, so the old one goes first.
            tab?.customView = null
            tab?.customView = view
        }
    }

    private fun checkLocationPermission() {
        // Requests the location group at runtime; only a grant starts location observation, and a
        // denial just shows a toast.
        AndPermission.with(this).runtime().permission(Permission.Group.LOCATION)
                .onGranted { initLocation() }
                .onDenied { toast("请打开位置定位权限") }
                .start()
    }

    private fun initLocation() {
        // Removes every observer this activity holds on the location source, stopping further
        // updates after the first accepted fix.
        val funRemove = { MyLocation.get().removeObservers(this) }
        MyLocation.get().observe(this, Observer {
            // 61: GPS fix, 161: network fix
            if (it.locType == 61 || it.locType == 161) {
                // Fixes without a city are ignored and observing continues; for example, a fix of
                // type 61 with a blank city waits for the next fix.
                if (it?.city.isNullOrBlank().not()) {
                    funRemove.invoke()
                    mViewModel.setCity(it.city!!)
                }
            }
        })
    }

    private fun toFindHotel() {
        // The call is synchronous; a failed result only shows a toast.
        val result = callHotelComponentEntryActivity().call()
        if (!result.isSuccess) toast("跳转失败")
    }

    private fun checkNewVersion() {
        val mmkv = MMKV.defaultMMKV()
        // Skip the update check on the very first launch
        if (!mmkv.getBoolean("HAS_FIRST_LAUNCH", false)) {
            mmkv.putBoolean("HAS_FIRST_LAUNCH", true)
            return
        }
        // The check runs in GlobalScope, so it is not tied to this activity's lifecycle; its
        // callbacks here take no action.
        GlobalScope.launch {
            AppUpdate.build()
                    .setCheckNotifier(CustomCheckNotifier())
                    .setCheckCallback(object : CheckCallback {
                        override fun onCheckStart() {}
                        override fun onUserCancel() {}
                        override fun hasUpdate(update: Update) {}
                        override fun noUpdate() {}
                        override fun onCheckError(t: Throwable) {}
                        override fun onCheckIgnore(update: Update) {}
                    })
                    .setDownloadCallback(object : DownloadCallback {
                        override fun onDownloadStart() {}
                        override fun onDownloadProgress(current: Long, total: Long) {}
                        override fun onDownloadComplete(file: File) {}
                        override fun onDownloadError(t: Throwable) {}
                    })
                    .check()
        }
    }

}
