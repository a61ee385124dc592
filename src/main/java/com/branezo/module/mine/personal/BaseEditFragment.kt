/*
 * Provides a shared screen for editing one field of the signed-in user's profile, where each
 * subclass supplies only the toolbar title and the request body. onActivityCreated calls init,
 * which sets the toolbar title and its right button label, and wires its two buttons. Tapping the
 * right button calls getModify, which sends modify() through IUserInfoService.modifyInfo, shows a
 * loading dialog until the call ends, stores any returned user with Account.updateUser, and on
 * completion shows a toast and goes back.
 */
package com.branezo.module.mine.personal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renrerel.kotlinx.toast
import com.renrerel.rx.autoDisposeWith
import com.renrerel.utils.KeyboardUtil
import com.branezo.base.BaseFragment
import com.branezo.common.dao.account.Account
import com.branezo.module.mine.IUserInfoService
import com.branezo.module.mine.R
import com.branezo.module.mine.RequestModifySelf
import com.branezo.module.mine.view.MineAppToolbarEx
import com.branezo.network.RxApi
import com.branezo.view.AppToolbarExtend
import io.reactivex.android.schedulers.AndroidSchedulers

abstract class BaseEditFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mine_personal_details_info_edit_fragment, container, false)
    }

    /**
     * Both are called lazily: title when the toolbar is set up, and modify only when the right
     * button is tapped, so a subclass can read its views inside modify.
     */
    abstract fun title(): String
    abstract fun modify(): RequestModifySelf

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun init() {
        requireView().findViewById<MineAppToolbarEx>(R.id.appToolbar).init(
            title(),
            "完成",
            object : AppToolbarExtend.OnAppToolbarExtendCallback {
                override fun onBackClick() {
                    KeyboardUtil.hideKeyboard(activity)
                    activity?.onBackPressed()
                }

                override fun onRightClick() {
                    getModify()
                }
            })
    }

    /**
     * The loading dialog is shown on subscribe and dismissed in doFinally, so it closes on
     * success, error or disposal alike. The error consumer passed to subscribe is empty, so a
     * failure only shows the toast from doOnError.
     */
    private fun getModify() {
        RxApi.createService(IUserInfoService::class.java)
            .modifyInfo(modify())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showLoadingDialog("正在提交修改")
            }
            .doFinally { dismissLoadingDialog() }
            .doOnComplete {
                toast("修改成功")
                activity?.onBackPressed()
            }
            .doOnError {
                toast("修改失败")
            }
            .autoDisposeWith(this)
            .subscribe({
                run {
                    // Only a non-null data payload updates the stored account; a null payload
                    // leaves it unchanged, but doOnComplete still shows the success toast and goes
                    // back.
                    it.data?.let { user -> Account.updateUser(user) }
                }
            }, {})
    }
}
