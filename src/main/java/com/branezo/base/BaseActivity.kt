/*
 * Base activity that applies a white status bar with dark icons when created and offers
 * loading-dialog and logout helpers. The loading dialog comes from customLoadingDialog, is built
 * on first use and is then reused. It is shown only when not already added, and hidden either at
 * once or after a delay on the main thread.
 */
package com.branezo.base

import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.renrerel.rx.autoDisposeWith
import com.branezo.common.dao.account.Account
import com.branezo.dialog.ILoading
import com.branezo.dialog.LoadingDialog
import com.branezo.router.account.gotoLoginActivity
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * 基类Activity
 */
@Suppress("DEPRECATION")
open class BaseActivity : InitActivity() {
    //初始化有时才初始化
    private val mLoadingDialog: ILoading by lazy { customLoadingDialog() }
    /**
     * Assigned in onCreate before setStatusBar is called, so it must not be read earlier.
     */
    private lateinit var mImmersionBar: ImmersionBar
    /**
     * Override to supply another ILoading; it is called once, the first time mLoadingDialog is
     * used.
     */
    open fun customLoadingDialog(): ILoading {
        return LoadingDialog()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mImmersionBar = ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(android.R.color.white)
            .statusBarDarkFont(true, 0.2f)
        setStatusBar(mImmersionBar)
    }

    /**
     * Subclasses may adjust the preconfigured builder; the default applies it with init().
     */
    open fun setStatusBar(immersionBar: ImmersionBar) {
        immersionBar.init()
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    fun showLoadingDialog(msg: String? = "") {
        val fragment = mLoadingDialog.dialog()
        // Skipping an added, visible or removing dialog keeps it from being shown twice; a null
        // msg becomes an empty string.
        if (!fragment.isAdded) {
            if (!fragment.isVisible && !fragment.isRemoving) {
                mLoadingDialog.showLoading(supportFragmentManager, msg ?: "")
            }
        }
    }

    /**
     * 加载完成时，关闭等待对话框
     */
    fun dismissLoadingDialog(delay: Long = 300) {
        // Dismisses only while the dialog is visible, so extra calls do nothing.
        fun dismiss() {
            if (mLoadingDialog.dialog().isVisible) {
                mLoadingDialog.dismissLoading()
            }
        }
        // With the default 300, dismissal waits 300 ms; doFinally also runs it if the timer is
        // disposed early.
        if (delay > 0) {
            Flowable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { dismiss() }
                .autoDisposeWith(this)
                .subscribe()
        } else {
            dismiss()
        }
    }
    /**
     * The account is cleared before login is started, then this activity closes.
     */
    fun logout() {
        Account.logout()
        gotoLoginActivity().callAsync()
        finish()
    }
}
