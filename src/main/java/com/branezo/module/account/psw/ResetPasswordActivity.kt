/*
 * Runs a password-reset screen in which the user enters a phone number, an SMS code and a new
 * password. Throttled click streams check the inputs and call AccountViewModel. LiveData observers
 * react to the results by showing or hiding a loading dialog, showing toasts, starting the SMS
 * countdown or moving to login. The SMS click handler, its error branch and the countdown share
 * mIsCanGettingSmsCode, which allows only one code request or countdown at a time.
 */
package com.branezo.module.account.psw

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle

import com.gyf.barlibrary.ImmersionBar
import com.jakewharton.rxbinding2.view.RxView
import com.renrerel.AppActivityManager
import com.renrerel.kotlinx.toast
import com.renrerel.rx.autoDisposeWith
import com.renrerel.rx.RxHelper
import com.branezo.base.BaseActivity
import com.branezo.module.account.R
import com.branezo.module.account.api.AccountViewModel
import com.branezo.module.account.api.RequestResetPassword
import com.branezo.network.arch.Resource
import com.branezo.network.arch.Status
import com.branezo.network.entities.ApiResponse
import com.branezo.router.account.callLoginActivity

import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.account_reset_password_activity.*

/**
 * 重置密码
 */
class ResetPasswordActivity : BaseActivity() {

    // Cleared when a code request is sent, and set again on an error response or when the
    // countdown reaches zero.
    private var mIsCanGettingSmsCode = true
    private lateinit var mViewModel: AccountViewModel

    // Read fresh from the field on each access and sent untrimmed. Only the blank checks ignore
    // whitespace.
    private val mPhone: String
        get() = etPhone.text.toString()

    private val mSmsCode: String
        get() = etSmsCode.text.toString()

    private val mPassword: String
        get() = etPassword.text.toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_reset_password_activity)
        init()
    }

    override fun setStatusBar(immersionBar: ImmersionBar) {
        super.setStatusBar(immersionBar.fitsSystemWindows(false))
    }

    private fun init() {
        mViewModel = ViewModelProviders.of(this).get(AccountViewModel::class.java)
        imgBack.setOnClickListener { finish() }
        initSmsCode()
        initReset()
        tvService.setOnClickListener {  }
    }

    private fun initReset() {
        // throttleFirst keeps the first tap and drops any further taps within 500 ms, which stops
        // duplicate reset requests.
        RxView.clicks(btnNext).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .autoDisposeWith(this)
                .subscribe {
                    // Fields are checked in order: phone, code, then password. The first blank
                    // field ends the tap with its own toast.
                    if (mPhone.isBlank()) {
                        toast("请输入手机号")
                        return@subscribe
                    }
                    if (mSmsCode.isBlank()) {
                        toast("请输入手机验证码")
                        return@subscribe
                    }
                    if (mPassword.isBlank()) {
                        toast("请输入密码")
                        return@subscribe
                    }
                    mViewModel.requestResetPassword(RequestResetPassword(mPhone, mPassword, mSmsCode))
                }
        subscribeResetCallback()
    }

    private fun subscribeResetCallback() {
        mViewModel.resetPasswordResp.observe(this, Observer<Resource<ApiResponse<Boolean>>> { resp ->
            run {
                // The first when only controls the dialog: LOADING shows it, and any other status
                // dismisses it.
                when {
                    resp == null -> {
                    }
                    resp.status == Status.LOADING -> showLoadingDialog("正在重置密码...")
                    else -> dismissLoadingDialog()
                }
                when {
                    resp == null -> {
                    }
                    resp.status == Status.ERROR -> {
                        toast("重置密码失败")
                    }
                    // A successful response whose result is false still shows its message but
                    // stays on this screen. When result is true, every other activity is closed
                    // and login opens before this one finishes.
                    resp.status == Status.SUCCESS -> resp.data?.let {
                        if (it.result) {
                            AppActivityManager.getAppManager().finishAllOtherActivity(this)
                            callLoginActivity(this).call()
                            finish()
                        }
                        // A null message gives an empty toast.
                        toast(it.message ?: "")
                    }
                }
            }
        })
    }

    private fun initSmsCode() {
        RxView.clicks(tvGetSmsCode).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .autoDisposeWith(this)
                .subscribe {
                    // Ignores taps while a code request is pending or a countdown is running.
                    if (!mIsCanGettingSmsCode) {
                        return@subscribe
                    }
                    when {
                        mPhone.isBlank() -> {
                            toast("请输入手机号码")
                            return@subscribe
                        }
                        else -> {
                            // The flag is cleared before the request goes out, so taps made while
                            // waiting for the network are dropped by the guard above.
                            mIsCanGettingSmsCode = false
                            mViewModel.requestSmsCode(mPhone)
                        }
                    }
                }
        mViewModel.smsCodeResp.observe(this, Observer<Resource<ApiResponse<Boolean>>> { resp ->
            run {
                when {
                    resp == null -> {
                    }
                    resp.status == Status.ERROR -> {
                        mIsCanGettingSmsCode = true
                        val string = getString(R.string.account_get_sms_code_fail)
                        toast(string)
                    }
                    // A SUCCESS response with null data throws here, because of the !! on data.
                    resp.status == Status.SUCCESS -> countdown(resp.data!!)
                }
            }
        })
    }

    // Kept in a field so the countdown subscriber can dispose of its own timer when it reaches
    // zero.
    private var mTimer: Disposable? = null

    private fun countdown(res: ApiResponse<Boolean>) {
        // The length depends on the response: 60 if result is true, otherwise 30. Ticks that are
        // not zero put t into the countdown format string. A tick of 0 restores the normal label
        // and lets the user request a code again.
        mTimer = RxHelper.countdown(if (res.result) 60 else 30).autoDisposeWith(this)
                .subscribe { t ->
                    if (t != null && t == 0) {
                        tvGetSmsCode.text = getString(R.string.account_get_sms_code)
                        mTimer?.dispose()
                        mIsCanGettingSmsCode = true
                    } else {
                        val origin = getString(R.string.account_get_sms_code_count_down)
                        val formatted = String.format(origin, t)
                        tvGetSmsCode.text = formatted
                    }
                }
        // Shown only when the message is non-blank, and the countdown starts either way.
        res.message?.let { if (it.isNotBlank()) toast(it) }
    }

}
