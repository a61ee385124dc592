/*
 * Collects a real name and ID number to apply for a membership card. observe() enables the confirm
 * button only while the name is non-blank and the ID number passes IdCardVerification. apply()
 * sends the request and derives gender from the ID. On a true result it marks the stored user as a
 * paid member and navigates to the success screen. init() runs from onActivityCreated because it
 * looks up views in the inflated layout.
 */
package com.branezo.module.mine.cardbag.vip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.navigation.Navigation
import com.jakewharton.rxbinding2.widget.RxTextView
import com.renrerel.kotlinx.toast
import com.renrerel.rx.autoDisposeWith
import com.renrerel.utils.IdCardVerification
import com.branezo.base.BaseFragment
import com.branezo.module.account.dao.Account
import com.branezo.module.account.dao.MemberLevel
import com.branezo.module.mine.R
import com.branezo.module.mine.api.IApplyMembershipCardService
import com.branezo.view.AppToolbar
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction

class ImprovedInfoFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mine_card_bag_vip_improved_info_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun init() {
        view!!.findViewById<AppToolbar>(R.id.appToolbar).init("完善资料", object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                activity?.onBackPressed()
            }
        })

        view!!.findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            apply()
        }

        observe()
    }

    private fun observe() {
        // combineLatest emits only after both fields have emitted. textChanges emits the current
        // text on subscribe, so the button state is set as soon as the screen starts.
        Flowable.combineLatest(
                RxTextView.textChanges(view!!.findViewById<EditText>(R.id.editName))
                        .toFlowable(BackpressureStrategy.LATEST)
                        .map {
                            !it.isBlank()
                        },
                RxTextView.textChanges(view!!.findViewById<EditText>(R.id.editIdNumber))
                        .toFlowable(BackpressureStrategy.LATEST)
                        .map {
                            val result = IdCardVerification.isIDCard(it.toString())
                            // The toast appears only once the input reaches a full length of 15 or
                            // 18 characters, so partial typing stays silent. Shorter text simply
                            // keeps the button disabled.
                            if ((it.length == 15 || it.length == 18) && !result) {
                                toast("不是有效的身份证")
                            }
                            result
                        },
                BiFunction<Boolean, Boolean, Boolean> { t1: Boolean, t2: Boolean ->
                    t1 && t2
                })
                .autoDisposeWith(this)
                .subscribe {
                    view!!.findViewById<Button>(R.id.btnConfirm).isEnabled = it
                }
    }

    private fun apply() {
        val succeed: () -> Unit = {
            view?.let {
                Navigation.findNavController(it).navigate(R.id.action_improvedInfoFragment_to_applySucceedFragment)
            }
        }
        val failure: () -> Unit = {
            toast("申请失败")
        }

        // The button is enabled only for a verified ID number, so the length is expected to be 15
        // or 18 here. Gender is the digit at index 14 for 15-character numbers and at index 16
        // otherwise. For example, an 18-character number whose seventeenth character is 3 gives
        // gender 3.
        val idNumber = view!!.findViewById<EditText>(R.id.editIdNumber).text.toString().trim()
        val param = IApplyMembershipCardService.Param(
                userId = Account.userId(),
                realName = view!!.findViewById<EditText>(R.id.editName).text.toString().trim(),
                gender = Integer.parseInt(if (idNumber.length == 15) idNumber.substring(14, 15) else idNumber.substring(16, 17)),
                IDNumber = idNumber)

        // The response's data field is the success flag. Only an exact true counts as success, so
        // false or null fall through to failure in subscribe.
        IApplyMembershipCardService.doApply(param)
                .map { it.data }
                .doOnNext {
                    // Before navigating, the stored user gets the new level, gender, name and ID
                    // number and is saved through objectBox. If no user is stored, navigation
                    // still happens.
                    if (it == true) {
                        val user = Account.user()
                        if (user != null) {
                            user.Level = MemberLevel.PaidMember
                            user.Gender = param.gender
                            user.RealName = param.realName
                            user.IDNumber = param.IDNumber
                            Account.objectBox().put(user)
                        }
                        succeed()
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    showLoadingDialog()
                }.doOnTerminate {
                    dismissLoadingDialog(500)
                }
                .autoDisposeWith(this)
                .subscribe({
                    if (it != true) {
                        failure()
                    }
                }, {
                    failure()
                })
    }
}
