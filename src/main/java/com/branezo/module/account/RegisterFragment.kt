/*
 * Runs the registration screen. Button clicks are throttled to one per 500 ms and disposed with
 * the fragment; they check the three text fields and then call the register endpoint through
 * RxApi. A separate SMS-code flow uses mIsCanGettingSmsCode as a gate shared by the click handler,
 * the request callbacks and the countdown. The gate blocks new code requests until a request fails
 * or the countdown ends. Field values are read from the view on every access, so each
 * view-dependent call needs the fragment's view to exist.
 */
package com.branezo.module.account

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.jakewharton.rxbinding2.view.RxView
import com.renrerel.kotlinx.BooleanExt
import com.renrerel.kotlinx.Otherwise
import com.renrerel.kotlinx.toast
import com.renrerel.kotlinx.WithData
import com.renrerel.rx.autoDisposeWith
import com.renrerel.rx.RxHelper
import com.branezo.base.BaseFragment
import com.branezo.common.dao.account.Account
import com.branezo.network.RxApi
import com.branezo.network.entity.ApiResponse
import com.branezo.view.ClearEditTextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class RegisterFragment : BaseFragment() {

    /**
     * Created lazily, on the first register or SMS-code request.
     */
    private val mRxApi by lazy { RxApi.createService(IService::class.java) }

    private var mIsCanGettingSmsCode = true

    /**
     * Each read looks the field up again and returns its current text; view!! throws if the view
     * has not been created yet or has been destroyed.
     */
    private val mPhone: String get() =
        view!!.findViewById<ClearEditTextView>(R.id.etPhone).text.toString()
    private val mSmsCode: String get() =
        view!!.findViewById<ClearEditTextView>(R.id.etSmsCode).text.toString()
    private val mPassword: String get() =
        view!!.findViewById<ClearEditTextView>(R.id.etPassword).text.toString()

    /**
     * Kept so the countdown subscriber can dispose its own subscription when it reaches zero.
     */
    private var mTimer: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.account_register_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs after onCreateView, so view is non-null when the listeners are wired.
        init()
    }

    private fun init() {
        view!!.findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            activity?.onBackPressed()
        }

        initSmsCode()

        initRegister()

        view!!.findViewById<TextView>(R.id.tvUserAgreement).setOnClickListener {
            startActivity(Intent(it.context, TheTermsOfServiceActivity::class.java))
        }
    }

    private fun initRegister() {
        RxView.clicks(view!!.findViewById<Button>(R.id.btnNext))
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .autoDisposeWith(this)
            .subscribe {
                // Checks run in the order phone, SMS code, password; the first blank field shows a
                // prompt and stops. Only when all three are non-blank is a request sent, built
                // with phone, password and code in that order.
                when {
                    mPhone.isBlank() -> {
                        toast(this, "请输入手机号")
                    }
                    mSmsCode.isBlank() -> {
                        toast(this, "请输入手机验证码")
                    }
                    mPassword.isBlank() -> {
                        toast(this, "请输入密码")
                    }
                    else -> {
                        subscribeRegister(RequestRegister(mPhone, mPassword, mSmsCode))
                    }
                }
            }
    }

    private fun subscribeRegister(request: RequestRegister) {
        // The loading dialog opens on subscribe and closes in doFinally, so it closes on success,
        // error or disposal. The error consumer does nothing beyond that.
        mRxApi.register(request)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoadingDialog("正在注册...") }
            .doFinally { dismissLoadingDialog() }
            .autoDisposeWith(this)
            .subscribe({
                // Replace the stored user with the newly registered one
                val ext: BooleanExt<Unit> = if (it.result) {
                    // Assumes a successful result always carries a user.
                    val user = it.data!!
                    // Account.login replaces the logged-in row, which leaves the newly
                    // registered user as the only logged-in user.
                    WithData(Account.login(user))
                } else {
                    Otherwise
                }
                // The WithData branch only evaluates the value; a failure shows the server
                // message, or an empty string when the message is null.
                when (ext) {
                    Otherwise -> toast(this, it.message ?: "")
                    is WithData -> ext.data
                }
            }, { })
    }

    private fun initSmsCode() {
        RxView.clicks(view!!.findViewById<TextView>(R.id.tvGetSmsCode))
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .autoDisposeWith(this)
            .subscribe {
                // Clicks do nothing while a code request is pending or the countdown is running.
                if (!mIsCanGettingSmsCode) {
                    return@subscribe
                }

                if (mPhone.isBlank()) {
                    toast(this, "请输入手机号码")
                } else {
                    // The gate is closed before the request so that a later click cannot send a
                    // second request before this one completes.
                    mIsCanGettingSmsCode = false

                    subscribeSmsCode(mPhone)
                }
            }
    }

    private fun subscribeSmsCode(phone: String) {
        mRxApi.getSmsCode(RequestSmsCode(phone))
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposeWith(this)
            .subscribe({
                countdown(it)
            }, {
                // Reopening the gate on failure lets the user try again.
                mIsCanGettingSmsCode = true

                toast(this, getString(R.string.account_get_sms_code_fail))
            })
    }

    private fun countdown(res: ApiResponse<Boolean>) {
        // Counts from 60 when result is true, otherwise from 30. Each non-zero value is formatted
        // into the label; zero restores the original label, disposes the timer and reopens the
        // gate.
        mTimer = RxHelper.countdown(if (res.result) 60 else 30)
            .autoDisposeWith(this)
            .subscribe {
                if (it == 0) {
                    view!!.findViewById<TextView>(R.id.tvGetSmsCode).text = getString(R.string.account_get_sms_code)
                    mTimer?.dispose()

                    mIsCanGettingSmsCode = true
                } else {
                    view!!.findViewById<TextView>(R.id.tvGetSmsCode).text = String.format(getString(R.string.account_get_sms_code_count_down), it)
                }
            }

        // Any non-blank server message is shown whether result was true or false.
        res.message?.let {
            if (it.isNotBlank()) {
                toast(this, it)
            }
        }
    }
}
