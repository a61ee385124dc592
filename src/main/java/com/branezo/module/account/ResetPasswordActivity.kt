/*
 * Lets a user reset a forgotten password by phone. One button requests an SMS code and starts a
 * countdown. Another button checks the three fields and sends the reset request. Both buttons are
 * Rx click streams throttled to one tap per 500 ms, and field values are read from the edit texts
 * each time they are used. The shared flag mIsCanGettingSmsCode gates code requests: a tap clears
 * it, and only the end of a countdown sets it again.
 */
package com.branezo.module.account

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.renrerel.AppActivityManager
import com.renrerel.kotlinx.toast
import com.renrerel.rx.RxHelper
import com.renrerel.rx.autoDisposeWith
import com.branezo.base.BaseActivity
import com.branezo.network.RxApi
import com.branezo.view.ClearEditTextView

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

class ResetPasswordActivity : BaseActivity() {

    /**
     * Created on first use, so no service is built until a request is sent.
     */
    private val mRxApi: IService by lazy { RxApi.createService(IService::class.java) }
    /**
     * True when a new SMS code may be requested; it starts true so the first tap goes through.
     */
    private var mIsCanGettingSmsCode = true
    /**
     * Each access looks up the view and reads its current text, so values are never cached and
     * reflect any edits since the last read.
     */
    private val mPhone: String get() = findViewById<ClearEditTextView>(R.id.etPhone).text.toString()
    private val mSmsCode: String get() = findViewById<ClearEditTextView>(R.id.etSmsCode).text.toString()
    private val mPassword: String get() = findViewById<ClearEditTextView>(R.id.etPassword).text.toString()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_reset_password_activity)
        init()
    }

    /**
     * The flag is set before delegating, so the base class applies the bar with it already
     * configured.
     */
    override fun setStatusBar(immersionBar: ImmersionBar) {
        immersionBar.fitsSystemWindows(false)
        super.setStatusBar(immersionBar)
    }

    private fun init() {

        // 返回
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { finish() }

        // 获取短信验证码
        initSmsCode()

        // 初始化重置密码
        initReset()

        // 服务条款
        findViewById<TextView>(R.id.tvService).setOnClickListener {
        }
    }

    private fun initReset() {

        // throttleFirst passes the first click and drops any others in the next 500 ms, so a
        // double tap does not send two requests.
        findViewById<Button>(R.id.btnNext).clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .autoDisposeWith(this)
            .subscribe {
                // Checks run in the order phone, code, password, and only the first blank field is
                // reported. Whitespace-only input counts as blank.
                if (mPhone.isBlank()) {
                    toast(this, "请输入手机号")
                    return@subscribe
                }
                if (mSmsCode.isBlank()) {
                    toast(this, "请输入手机验证码")
                    return@subscribe
                }
                if (mPassword.isBlank()) {
                    toast(this, "请输入密码")
                    return@subscribe
                }

                subscribeReset()
            }
    }

    private fun subscribeReset() {

        // Arguments follow the constructor order MobilePhone, NewPass, SmsCode, so the password
        // goes second.
        val request = RequestResetPassword(mPhone, mPassword, mSmsCode)
        // The loading dialog is shown on subscribe and dismissed in doFinally, which runs after
        // success and after error alike.
        mRxApi.resetPassword(request)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showLoadingDialog("正在重置密码...")
            }
            .doFinally {
                dismissLoadingDialog()
            }
            .doOnError {
                // A failed call shows its toast here; the second subscribe lambda then receives
                // the same error and does nothing more.
                toast(this, "重置密码失败")
            }
            .autoDisposeWith(this)
            .subscribe({
                // When result is false the server's reason is shown; doFinally still dismisses the dialog.
                if (it.result) {
                    toast(this, "重设密码成功")
                    // Other activities are closed first, then logout clears the stored user, opens
                    // login and finishes this one.
                    AppActivityManager.getAppManager().finishAllOtherActivity(this)
                    logout()
                } else {
                    toast(this, it.message ?: "重置密码失败")
                }
            }, {

            })
    }

    private fun initSmsCode() {

        findViewById<TextView>(R.id.tvGetSmsCode).clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .autoDisposeWith(this)
            .subscribe {
                // A tap while a request or countdown is in progress is dropped without a message.
                if (!mIsCanGettingSmsCode) {
                    return@subscribe
                }

                if (mPhone.isBlank()) {
                    toast(this, "请输入手机号码")
                    return@subscribe
                }

                // The flag is cleared before the request so taps during the request or the
                // countdown are ignored. The end of the countdown, which also follows a failure,
                // sets it back to true.
                mIsCanGettingSmsCode = false
                // The phone text is read once here and passed on, so the request uses the number
                // as it was at the tap.
                subscribeSmsCode(mPhone)
            }
    }

    private fun subscribeSmsCode(phone: String) {

        // On failure the flag stays cleared, so a new code can be requested only once the shorter
        // countdown of 30 has ended.
        val failure = {
            mIsCanGettingSmsCode = false
            toast(this, getString(R.string.account_get_sms_code_fail))
            countdown(30)
        }

        // Both a network error and a false result go through failure, so either way the user sees
        // one message and a countdown of 30.
        mRxApi.getSmsCode(RequestSmsCode(phone))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { failure.invoke() }
            .autoDisposeWith(this)
            .subscribe({
                if (it.result) {
                    toast(this, "短信验证码发送成功")
                    // Success locks the button for the full countdown of 60.
                    countdown(60)
                } else {
                    failure.invoke()
                }
            }, {

            })
    }

    private fun countdown(count: Int = 60) {

        // Each emitted value is formatted into the button text. When the stream completes, the
        // label is restored and requests are allowed again.
        RxHelper.countdown(count)
            .doOnComplete {
                findViewById<TextView>(R.id.tvGetSmsCode).text = getString(R.string.account_get_sms_code)
                mIsCanGettingSmsCode = true
            }
            .autoDisposeWith(this)
            .subscribe {
                findViewById<TextView>(R.id.tvGetSmsCode).text = String.format(getString(R.string.account_get_sms_code_count_down), it)
            }
    }
}
