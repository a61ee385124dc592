/*
 * Builds the personal "mine" screen. It wires its labels to other screens, shows the app version,
 * and keeps the name, avatar and points in step with the account's user. init attaches all
 * handlers before obtainSelf starts observing Account. obtainSelf then asks the server for a fresh
 * user record. A successful reply is written back through Account.updateUser, which fires the same
 * observer again. Some clicks go through lambdas and others through onClick, which dispatches on
 * the view id.
 */
package com.branezo.module.mine

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer

import com.makeramen.roundedimageview.RoundedImageView
import com.renrerel.kotlinx.IntentExt
import com.renrerel.kotlinx.toast
import com.renrerel.rx.autoDisposeWith
import com.ruffian.library.widget.RTextView
import com.branezo.base.BaseFragment
import com.branezo.base.baseActivity
import com.branezo.base.checkAndLoginIfNeed
import com.branezo.common.dao.account.Account
import com.branezo.common.dao.account.User
import com.branezo.glide.loadDependentMySizeDontAnimate
import com.branezo.module.mine.cardbag.coupon.CouponActivity
import com.branezo.module.mine.invite.InviteActivity
import com.branezo.module.mine.joinus.JoinUsActivity
import com.branezo.module.mine.msg.MsgActivity
import com.branezo.module.mine.personal.PersonalActivity
import com.branezo.module.mine.points.PointsActivity
import com.branezo.module.mine.privacy.PrivacyActivity
import com.branezo.module.mine.wallet.BalanceActivity
import com.branezo.network.RxApi
import com.branezo.network.api.ApiUtils
import com.branezo.router.account.callResetPasswordActivity
import com.branezo.router.hotel.gotoUserHotelExpeCard
import com.branezo.router.main.callFeedbackActivity
import com.branezo.router.main.callHelpActivity
import com.branezo.router.mall.MallConstant
import com.branezo.router.mall.callMallOrderActivity
import com.branezo.update.Version

import io.reactivex.android.schedulers.AndroidSchedulers

import com.yanzhenjie.permission.AndPermission

class MyZoneFragment : BaseFragment(), View.OnClickListener {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.mine_myzoe_entry_fragment, container, false)
    }

    /**
     * init runs before obtainSelf, so every label has its handler before user data starts
     * arriving.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
        obtainSelf()
    }

    private fun init() {

        // These two views use this fragment as their listener, so onClick decides where each one
        // leads by its id.
        requireView().findViewById<RoundedImageView>(R.id.imgPortrait).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.myzoe_message).setOnClickListener(this)


        // The mall order labels differ only in the MallConstant.Order value they pass. Unlike the
        // hotel router, the result here is called without a null check.
        requireView().findViewById<TextView>(R.id.tvOrderMore).setOnClickListener {
            baseActivity(this)?.run { callMallOrderActivity(this, MallConstant.Order.ALL).call() }
        }

        requireView().findViewById<TextView>(R.id.tvOrderUnpaid).setOnClickListener {
            baseActivity(this)?.run { callMallOrderActivity(this, MallConstant.Order.UNPAID).call() }
        }

        requireView().findViewById<TextView>(R.id.tvOrderPendingDelivery).setOnClickListener {
            baseActivity(this)?.run { callMallOrderActivity(this, MallConstant.Order.PENDING_DELIVERY).call() }
        }

        requireView().findViewById<TextView>(R.id.tvOrderDispatched).setOnClickListener {
            baseActivity(this)?.run { callMallOrderActivity(this, MallConstant.Order.DISPATCHED).call() }
        }

        requireView().findViewById<TextView>(R.id.tvOrderCompleted).setOnClickListener {
            baseActivity(this)?.run { callMallOrderActivity(this, MallConstant.Order.COMPLETED).call() }
        }

        requireView().findViewById<TextView>(R.id.tvCashPledge).setOnClickListener(this)

        requireView().findViewById<TextView>(R.id.tvCoupon).setOnClickListener(this)

        // The router result may be null, in which case nothing opens. When it is not null, it is
        // started with callAsync rather than call.
        requireView().findViewById<TextView>(R.id.tvExperience).setOnClickListener {
            baseActivity(this)?.run { gotoUserHotelExpeCard()?.callAsync() }
        }

        requireView().findViewById<TextView>(R.id.tvHotelJoinUs).setOnClickListener(this)

        requireView().findViewById<TextView>(R.id.tvHelp).setOnClickListener {
            baseActivity(this)?.run { callHelpActivity().call() }
        }

        requireView().findViewById<TextView>(R.id.tvFeedback).setOnClickListener {
            baseActivity(this)?.run {
                // The user id is read when the label is clicked, not when the handler is attached.
                callFeedbackActivity(Account.userId()).call()
            }
        }

        //版本号
        requireView().findViewById<TextView>(R.id.tvVersion).text = Version.getVersionName(context!!)


        requireView().findViewById<TextView>(R.id.tvPrivacy).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvResetPassword).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvLogout).setOnClickListener(this)

        // Points opens without a login check. This label's text is later replaced by
        // queryUserPoints.
        requireView().findViewById<RTextView>(R.id.tvPoints).setOnClickListener {
            startActivity(Intent(it.context, PointsActivity::class.java))
        }

        requireView().findViewById<TextView>(R.id.tvInvite).setOnClickListener {
            // The callback may receive a null user, for example when no login results, and then
            // the invite screen is not opened.
            checkAndLoginIfNeed { user ->
                user?.run { startActivity(Intent(it.context, InviteActivity::class.java)) }
            }
        }

        requireView().findViewById<TextView>(R.id.tvService).setOnClickListener {
            // CALL_PHONE is requested at runtime. If it is granted, the call is placed; if it is
            // denied, only a toast is shown.
            AndPermission
                .with(this)
                .runtime()
                .permission("android.permission.CALL_PHONE")
                .onGranted { _ ->
                    // the number to dial is the text of the clicked view
                    IntentExt.makeCall(requireContext(), (it as TextView).text.toString())
                }
                .onDenied { _ ->
                    toast("需要拨打电话权限！")
                }
                .start()

        }
    }

    /**
     * Ids not listed here do nothing. Reset password and logout both need a base activity, and
     * they are skipped when none is found.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.myzoe_message -> startActivity(Intent(context, MsgActivity::class.java))   //消息
            R.id.imgPortrait -> startActivity(Intent(context, PersonalActivity::class.java))    // 头像设置
            R.id.tvCashPledge -> startActivity(Intent(context, BalanceActivity::class.java))    //余额
            R.id.tvCoupon -> startActivity(Intent(context, CouponActivity::class.java))    //优惠券
            R.id.tvHotelJoinUs -> startActivity(Intent(context, JoinUsActivity::class.java))    //加入我们
            R.id.tvPrivacy -> startActivity(Intent(context, PrivacyActivity::class.java))
            R.id.tvResetPassword -> baseActivity(this)?.run {
                callResetPasswordActivity().call()
            }

            R.id.tvLogout -> baseActivity(this)?.logout()
        }
    }

    /**
     * The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed. Null
     * emissions are ignored.
     */
    private fun obtainSelf() {
        Account.observeUser().observe(viewLifecycleOwner, Observer {
            it?.run {
                // LoginName is used only when RealName is null, not when it is empty.
                requireView().findViewById<TextView>(R.id.tvName).text = RealName ?: LoginName
                requireView().findViewById<RoundedImageView>(R.id.imgPortrait).loadDependentMySizeDontAnimate(
                    AvatarPicPath
                )
                // Points are re-queried on every user emission, so the refresh in refreshUser
                // makes this run a second time.
                queryUserPoints(ID)
            }
        })

        // The refresh runs only when a user is already cached. With no cached user, the screen
        // waits for a later emission.
        Account.user()?.run { refreshUser(this) }
    }

    /**
     * Looks the user up by the cached phone number and handles the reply on the main thread.
     * autoDisposeWith ties the subscription to this fragment. Errors are ignored, and a null reply
     * or null data leaves Account unchanged.
     */
    private fun refreshUser(user: User) {
        RxApi
            .createService(IUserInfoService::class.java)
            .getUserInfo(RequestSelf(user.MobilePhone))
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposeWith(this)
            .subscribe({ resp ->
                resp?.data?.run {
                    // Writing the fresh user triggers the observer in obtainSelf, which redraws
                    // the name and avatar and queries points again.
                    Account.updateUser(this)
                }
            }, {

            })
    }


    /**
     * 查询用户积分
     */
    private fun queryUserPoints(userId: Long) {
        // Only a reply whose result is true changes the label. Errors are ignored, just as in
        // refreshUser.
        ApiUtils.queryUserPoints(userId)
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposeWith(this)
            .subscribe({ resp ->
                if (resp.result) {
                    // Missing data counts as zero. For example, data of 120 shows "积分:120", and
                    // null data shows "积分:0".
                    val points = resp.data?.toLong() ?: 0L
                    requireView().findViewById<RTextView>(R.id.tvPoints).text =
                        String.format("积分:%s", points.toString())
                }
            }, {

            })
    }


}
