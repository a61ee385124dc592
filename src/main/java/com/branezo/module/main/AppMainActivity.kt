/*
 * Hosts a ViewPager behind a custom bottom bar of three buttons: home, hotel search and mine. Home
 * and mine select pages 0 and 1 and swap their icons through checkHome and checkMine, which each
 * reset the other's icon. The hotel button opens another component's entry activity instead of a
 * page. The mine tab needs a logged-in account, and otherwise the login component is started
 * first. On creation the activity also starts an update check with a custom notifier.
 */
package com.branezo.module.main

import android.os.Bundle
import android.view.View

import com.billy.cc.core.component.IComponentCallback
import com.renrerel.kotlinx.toast
import com.branezo.base.BaseActivity
import com.branezo.module.account.dao.Account
import com.branezo.router.account.callLoginActivity
import com.branezo.router.hotel.callHotelComponentEntryActivity
import com.branezo.update.AppUpdate
import com.branezo.update.CustomCheckNotifier

import kotlinx.android.synthetic.main.main_app_main_activity.*

import org.lzh.framework.updatepluginlib.base.CheckCallback
import org.lzh.framework.updatepluginlib.base.DownloadCallback
import org.lzh.framework.updatepluginlib.model.Update

import timber.log.Timber

import java.io.File

/**
 * The main activity; the app's main modules are shown as tabs here.
 *
 */
class AppMainActivity : BaseActivity(), View.OnClickListener {
    /**
     * Lazy, so the adapter is first built when init() assigns it, using this activity's support
     * fragment manager.
     */
    private val mTabAdapter: TabAdapter by lazy { TabAdapter(supportFragmentManager) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_app_main_activity)
        // Must follow setContentView, since the synthetic view references such as viewPager
        // resolve against the inflated layout.
        init()
        checkNewVersion()
    }

    private fun init() {
        viewPager.adapter = mTabAdapter
        // Keeps up to two pages on either side of the current one alive, so switching tabs doesn't
        // rebuild their fragments.
        viewPager.offscreenPageLimit = 2
        toHome.setOnClickListener(this)
        findHotel.setOnClickListener(this)
        toMine.setOnClickListener(this)
        // Home is selected at startup, which also puts the mine icon in its normal state.
        checkHome(true)
    }

    override fun onClick(view: View) {
        when (view) {
            toHome -> checkHome(true)
            findHotel -> toFindHotel()
            toMine -> {
                // A logged-in user switches at once. Otherwise the login component runs
                // asynchronously, and the mine tab is selected only if it reports success, with
                // the callback on the main thread.
                if (Account.user() != null) checkMine(true)
                else {
                    callLoginActivity(this)
                            .callAsyncCallbackOnMainThread(IComponentCallback { cc, result ->
                                if (result.isSuccess) {
                                    checkMine(true)
                                }
                            })
                }
            }
        }
    }

    private fun checkHome(check: Boolean) {
        if (check) {
            toHome.setImageResource(R.drawable.main_ic_home_selected)
            viewPager.setCurrentItem(0, false)
            // Passing false only resets the mine icon, which ends the mutual calls. For example,
            // checkHome(true) selects page 0, then checkMine(false) sets the normal mine icon and
            // returns.
            checkMine(!check)
        } else {
            toHome.setImageResource(R.drawable.main_ic_home_normal)
        }
    }

    private fun toFindHotel() {
        // The selected tab is left unchanged. If the returned result is not a success, a toast
        // reports that navigation failed.
        val result = callHotelComponentEntryActivity(this).call()
        if (!result.isSuccess) {
            toast("跳转失败")
        }
    }

    private fun checkMine(check: Boolean) {
        if (check) {
            toMine.setImageResource(R.drawable.main_ic_mine_seleted)
            // Mirrors checkHome: page 1, then checkHome(false) resets the home icon.
            viewPager.setCurrentItem(1, false)
            checkHome(!check)
        } else {
            toMine.setImageResource(R.drawable.main_ic_mine_normal)
        }
    }

    private fun checkNewVersion() {
        // Every check callback is empty. The download callbacks only log a short marker at error
        // level for each stage.
        AppUpdate.build()
                .setCheckNotifier(CustomCheckNotifier())
                .setCheckCallback(object : CheckCallback {
                    override fun hasUpdate(update: Update) {}

                    override fun noUpdate() {}

                    override fun onCheckError(t: Throwable) {}

                    override fun onCheckIgnore(update: Update) {}

                    override fun onCheckStart() {}

                    override fun onUserCancel() {}
                })
                .setDownloadCallback(object : DownloadCallback {
                    override fun onDownloadProgress(current: Long, total: Long) {
                        Timber.e("4")
                    }

                    override fun onDownloadError(t: Throwable) {
                        Timber.e("3")
                    }

                    override fun onDownloadComplete(file: File) {
                        Timber.e("2")
                    }

                    override fun onDownloadStart() {
                        Timber.e("1")
                    }

                })
                .check()
    }
}
