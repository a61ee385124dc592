/*
 * Screen that sends a user's suggestion, together with unvalidated email and phone text, as
 * feedback. The toolbar's right button calls feedback, which rejects a blank suggestion locally
 * and otherwise posts a FeedbackRequest through FeedbackService. A loading dialog covers the call
 * from subscription to termination, and a toast reports the outcome.
 */
package com.branezo.module.main.feedback

import android.os.Bundle

import com.renrerel.kotlinx.toast
import com.renrerel.rx.autoDisposeWith
import com.branezo.base.BaseActivity
import com.branezo.module.main.R
import com.branezo.network.RxApi
import com.branezo.view.AppToolbarExtend

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.main_feedback_activity.*

class FeedbackActivity : BaseActivity() {

    // Read lazily on first use, which is after the intent is available, and falls back to 0 when
    // the launching intent has no userId extra.
    private val mUserId by lazy { intent.getLongExtra("userId", 0L) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_feedback_activity)
        init()
    }

    private fun init() {
        feedbackAppToolbar.init("意见反馈", "提交", object : AppToolbarExtend.OnAppToolbarExtendCallback {
            override fun onBackClick() {
                finish()
            }

            override fun onRightClick() {
                feedback()
            }
        })
    }

    private fun feedback() {
        // Whitespace-only text also counts as blank, so no request is made for it.
        if (suggestion.text.toString().isBlank()) {
            toast(this@FeedbackActivity, "写几个字再提交吧~_~ ")
            return
        }
        RxApi.createService(FeedbackService::class.java)
                .feedback(FeedbackRequest(mUserId, suggestion.text.toString(), Email = email.text.toString(), Phone = phone.text.toString()))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showLoadingDialog("正在提交") }
                .doOnTerminate { dismissLoadingDialog() }
                .autoDisposeWith(this)
                .subscribe({
                    if (it.result) {
                        // Only the suggestion is cleared, and only when the server reports
                        // success, so a failed send keeps the text for another try.
                        suggestion.text.clear()
                        toast(this@FeedbackActivity, "提交成功")
                    } else {
                        toast(this@FeedbackActivity, "提交失败")
                    }
                }, {
                    // Network and parsing errors show the same message as a result the server
                    // rejected.
                    toast(this@FeedbackActivity, "提交失败")
                })
    }

}
