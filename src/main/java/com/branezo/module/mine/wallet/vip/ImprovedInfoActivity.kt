/*
 * Collects a real name, an ID number and an area from the user, then submits a membership
 * application. Each of the three fields is watched, and confirm is enabled only while all are
 * valid. The area comes from a separate picker that fills the province, city and county fields. A
 * true reply marks the stored user as a paid member and finishes the screen. onDestroy then
 * reports success or error back to the caller based on bSucceed.
 */
package com.branezo.module.mine.wallet.vip

import android.os.Bundle

import com.jakewharton.rxbinding3.widget.RxTextView
import com.renrerel.kotlinx.toast
import com.renrerel.rx.autoDisposeWith
import com.renrerel.utils.IdCardVerification
import com.branezo.base.BaseActivity
import com.branezo.common.dao.account.Account
import com.branezo.common.dao.account.MemberLevel
import com.branezo.common.dao.information.City
import com.branezo.common.dao.information.County
import com.branezo.common.dao.information.Province
import com.branezo.module.mine.R
import com.branezo.module.mine.api.IApplyMembershipCardService
import com.branezo.router.information.callAreaActivity
import com.branezo.router.sendErrorCCResult
import com.branezo.router.sendSuccessCCResult
import com.branezo.view.AppToolbar

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3

import kotlinx.android.synthetic.main.mine_card_bag_vip_improved_info_fragment.*

class ImprovedInfoActivity : BaseActivity() {

    // Filled together by the area picker callback; only mCity's id is sent, and 0 is sent if no
    // area was picked.
    private var mProvince: Province? = null
    private var mCity: City? = null
    private var mCounty: County? = null

    // Set only in apply's doOnNext on a true reply and read in onDestroy to choose which result is
    // sent.
    private var bSucceed = false //是否成功申请

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_card_bag_vip_improved_info_fragment)
        init()
    }

    private fun init() {
        appToolbar.init("完善资料", object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                finish()
            }
        })
        editCity.setOnClickListener {
            callAreaActivity().callAsyncCallbackOnMainThread { _, result ->
                if (result.isSuccess) {
                    val province = result.getDataItem<Province>("province")
                    val city = result.getDataItem<City>("city")
                    val county = result.getDataItem<County>("county")
                    mProvince = province
                    mCity = city
                    mCounty = county
                    // Setting this text also makes areaObservable emit, which is how a picked area
                    // counts as filled.
                    editCity.text = "%s %s %s".format(province.name, city.name, county.name)
                }
            }
        }
        btnConfirm.setOnClickListener { apply() }
        observe()
    }

    private fun observe() {
        // Each field's text stream is mapped to a validity flag; LATEST drops stale values if the
        // combiner lags.
        val nameObservable = RxTextView.textChanges(editName)
                .toFlowable(BackpressureStrategy.LATEST)
                .map { it.isNotBlank() }
        val idNumberObservable = RxTextView.textChanges(editIdNumber)
                .toFlowable(BackpressureStrategy.LATEST)
                .map {
                    val idCard = IdCardVerification.isIDCard(it.toString())
                    // Warns only once 18 characters are typed, so partial input does not raise a
                    // toast on every keystroke.
                    if (it.length == 18 && !idCard) toast("不是有效的身份证")
                    idCard
                }
        val areaObservable = RxTextView.textChanges(editCity)
                .toFlowable(BackpressureStrategy.LATEST)
                .map { it.isNotBlank() }

        // combineLatest needs one value from each field, and textChanges supplies the current text
        // at subscription; with a name and a valid ID but an empty area, true && true && false
        // disables the button.
        Flowable.combineLatest(nameObservable, idNumberObservable, areaObservable, Function3 { t1: Boolean, t2: Boolean, t3: Boolean -> t1 && t2 && t3 })
                .autoDisposeWith(this)
                .subscribe { aBoolean -> btnConfirm.isEnabled = aBoolean }
    }

    private fun apply() {
        val succeed: () -> Unit = { bSucceed = true }
        val failure: () -> Unit = { toast("保存失败") }

        // Gender is sent as 1 when the male radio is checked, otherwise 0.
        val param = IApplyMembershipCardService.Param(
                Account.userId(),
                editName.text.toString().trim(),
                if (radioMale.isChecked) 1 else 0,
                editIdNumber.text.toString().trim(),
                mCity?.cityId ?: 0)
        IApplyMembershipCardService.doApply(param)
                .map { it.data }
                .doOnNext {
                    // Only an exact true counts; false or null falls through to failure() in the
                    // subscriber.
                    if (it == true) {
                        //更新本地保存的用户资料
                        Account.user()?.let {
                            it.level = MemberLevel.PaidMember
                            it.Gender = param.gender
                            it.RealName = param.realName
                            it.IDNumber = param.IDNumber
                            Account.updateUser(it)
                        }
                        // bSucceed is set before finish() so that onDestroy reports success.
                        succeed()
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showLoadingDialog() }
                .doOnTerminate { dismissLoadingDialog(500) }
                .autoDisposeWith(this)
                .subscribe({ if (it != true) failure() else finish() }, { failure() })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skipped on configuration change so the result is sent once, when the screen really
        // closes.
        if (isChangingConfigurations) return
        if (bSucceed) sendSuccessCCResult()
        else sendErrorCCResult()
    }
}
