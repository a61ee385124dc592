/*
 * Shows one hotel order's details. The order number from the launching Intent is handed to
 * DetailViewModel, and its LiveData streams (hotel intro, order, room type, product flag) are
 * observed to fill the screen. Each order emission renders stay dates and the check-in QR code,
 * then bind fills in prices and the action buttons that fit the order's status, and stores the
 * order in mOrder for later clicks. Clicks route to payment, to cancel and delete calls on the
 * view model, to rebooking, to navigation apps or to a phone call. Toolbar back and system back
 * both go through doingFinish, which behaves differently when the screen was opened right after
 * paying for a booking.
 */
package com.branezo.module.hotel.orders.list.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.animation.AlphaAnimation

import androidx.core.view.doOnLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProviders

import com.billy.cc.core.component.IComponentCallback
import com.renrerel.em.RoomOrderStatus
import com.renrerel.kotlinx.IntentExt
import com.renrerel.kotlinx.map.MapNavigation
import com.renrerel.kotlinx.text.formatString
import com.renrerel.kotlinx.toast
import com.renrerel.rx.autoDisposeWith
import com.renrerel.utils.date.DateStyle
import com.renrerel.utils.date.DateUtils
import com.branezo.HtmlCompat
import com.branezo.base.BaseActivity
import com.branezo.common.dao.account.Account
import com.branezo.common.dao.hotel.Hotel
import com.branezo.dialog.BottomDialog
import com.branezo.glide.loadDependentMySize
import com.branezo.module.hotel.QRCodeUtil
import com.branezo.module.hotel.R
import com.branezo.module.hotel.api.CancelOrderRequest
import com.branezo.module.hotel.booking.OrderInfo
import com.branezo.module.hotel.booking.cost.CostDetailsDialog
import com.branezo.module.hotel.booking.cost.CostDetailsFragment
import com.branezo.module.hotel.booking.product.ProductActivity
import com.branezo.module.hotel.pay.PaySucceedActivity
import com.branezo.router.hotel.callHotelIntroActivity
import com.branezo.router.main.callAppMainActivity
import com.branezo.router.pay.AppPayFor
import com.branezo.router.pay.PaymentInfo
import com.branezo.router.pay.callPayActivity
import com.branezo.view.AppToolbar
import com.yanzhenjie.permission.AndPermission

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.hotel_order_manage_details_activity.*

import java.util.Date

/**
 * Screen state comes from DetailViewModel, which is obtained through ViewModelProviders, so it is
 * kept across configuration changes; the views are bound through Kotlin synthetic properties of
 * the details layout.
 */
class OrderDetailsActivity : BaseActivity() {

    /**
     * The extra keys here are shared by launch and the lazy readers below, so renaming one key
     * keeps both sides in step.
     */
    companion object {
        const val ORDER_NUMBER = "ORDER_NUMBER"
        const val IS_FROM_BOOKING_PAY = "IS_FROM_BOOKING_PAY"
        const val TAG_COST_DETAILS_FRAGMENT = "tag_cost_details_fragment"

        /**
         * isFromBookingPay defaults to false, so callers that omit it get a plain finish() on
         * back.
         */
        fun launch(context: Context, orderNumber: String, isFromBookingPay: Boolean = false) {
            val intent = Intent(context, OrderDetailsActivity::class.java)
            intent.putExtra(ORDER_NUMBER, orderNumber)
            intent.putExtra(IS_FROM_BOOKING_PAY, isFromBookingPay)
            context.startActivity(intent)
        }
    }

    /**
     * The extra is read lazily on first use, after the Activity has its Intent. A missing extra
     * gives null, which is then passed on to the view model and ProductActivity as it is.
     */
    private val mOrderNumber by lazy { intent.getStringExtra(ORDER_NUMBER) }
    private val mIsFromBookingPay: Boolean by lazy { intent.getBooleanExtra(IS_FROM_BOOKING_PAY, false) }
    /**
     * This is null until the first non-null hotelOrder emission reaches bind. The button handlers
     * read it, so they rely on bind having run, since bind is what makes the buttons show.
     */
    private var mOrder: OrderInfo? = null

    private lateinit var mViewModel: DetailViewModel
    private lateinit var mCostDetailsFragment: CostDetailsFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hotel_order_manage_details_activity)
        init()
    }

    private fun init() {
        // setOrderNumber must run before the LiveData below are observed, because they are all
        // keyed by this number.
        mViewModel = ViewModelProviders.of(this)[DetailViewModel::class.java]
        mViewModel.setOrderNumber(mOrderNumber)

        appToolbar.init("订单详情", object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                doingFinish()
            }
        })

        // Every observer skips null values, so a failed or pending load leaves the previous
        // content on screen.
        mViewModel.hotelIntro.observe(this) {
            if (it != null) {
                tvHotelName.text = it.name
                image.loadDependentMySize(it.showFigureAddress)
            }
        }

        mViewModel.hotelOrder.observe(this) {
            if (it != null) {
                // Only the first room's type name is shown. first() is called only when the room
                // list is non-null, and it throws if that list is empty.
                tvRoomTypeName.text = it.order_Room?.first()?.roomTypeName
                // The last argument is the number of rooms, with 0 when the room list is null. The
                // night count comes from DateUtils.getIntervalDays on the same two dates.
                tvDate.text = String.format(
                    "入住：%s\u2000离店：%s\u2000共%d晚%d间",
                    DateUtils.dateToString(it.checkInTime, DateStyle.MM_DD),
                    DateUtils.dateToString(it.checkOutTime, DateStyle.MM_DD),
                    DateUtils.getIntervalDays(it.checkInTime, it.checkOutTime),
                    it.order_Room?.count() ?: 0
                )
                // The QR code is redrawn before bind, so status-based colouring and buttons both
                // follow the same emission.
                drawQRCode(it.checkInCode, it.state)

                bind(it)
            }
        }

        mViewModel.roomTypeInfo.observe(this) {
            if (it != null) {
                tvRoomInfo.text = it.subTitle
            }
        }

        // Opens the hotel's intro page with today as check-in and tomorrow as check-out. Nothing
        // happens until hotelIntro has loaded.
        tvHotelIntro.setOnClickListener {
            val hotel = mViewModel.hotelIntro.value
            if (hotel != null) {
                val checkInTime = Date()
                val checkOutTime = DateUtils.addDay(checkInTime, 1)
                callHotelIntroActivity(hotel.id, checkInTime, checkOutTime).call()
            }
        }

        tvNaviRoute.setOnClickListener {
            showNaviDialog()
        }

        // The phone number comes from the loaded hotel, so taps before hotelIntro arrives are
        // ignored.
        tvMakeCall.setOnClickListener {
            val hotel = mViewModel.hotelIntro.value
            if (hotel != null) {
                toMakeCall(hotel.phone)
            }
        }

        initCostDetails()
        initShowProducts()
    }

    /**
     * With no check-in code, the whole QR group is hidden. Otherwise the code is drawn in full
     * colour only for CheckIn and Paid. Every other status gets a grey bitmap and grey code text.
     */
    private fun drawQRCode(checkInCode: String?, status: RoomOrderStatus) {
        if (checkInCode == null) {
            qrCodeGroup.isVisible = false
        } else {
            qrCodeGroup.isVisible = true
            tvCode.text = String.format("入住码：%s", checkInCode)
            // doOnLayout defers drawing until qrCode has a measured size. The bitmap is sized to
            // the view's height, which is still 0 before layout.
            qrCode.doOnLayout {
                val ret = if (status == RoomOrderStatus.CheckIn || status == RoomOrderStatus.Paid) {
                    QRCodeUtil.createQRCodeBitmap(checkInCode, it.height)
                } else {
                    tvCode.setTextColor(Color.parseColor("#8c8c8c"))
                    QRCodeUtil.createQRCodeBitmap(
                        checkInCode, it.height,
                        Color.parseColor("#8c8c8c"),
                        Color.WHITE
                    )
                }
                // createQRCodeBitmap can return null, and in that case the previous image is kept.
                if (ret != null) {
                    qrCode.setImageBitmap(ret)
                }
            }
            when (status) {
                RoomOrderStatus.CheckIn -> {
                    imageStatus.setImageResource(R.drawable.hotel_ic_order_qr_code_check_in)
                }
                RoomOrderStatus.CheckOut -> {
                    imageStatus.setImageResource(R.drawable.hotel_ic_order_qr_code_invalid)
                }
                else -> {
                    // A resource id of 0 clears the status overlay, for example for Paid orders.
                    imageStatus.setImageResource(0)
                }
            }
        }
    }

    /**
     * This runs on every order emission. It re-sets all text and visibility and replaces the click
     * listeners, so the latest order always drives the buttons.
     */
    private fun bind(order: OrderInfo) {
        mOrder = order
        bookingInfoView.bind(order)
        orderInfoView.bind(order)
        // The shown total is the paid amount plus the discount. For example, totalOrderMoney 180
        // with discountMoney 20 displays 200, the discount line shows 20 and the actual cost shows
        // 180.
        tvTotalPrice.text = getString(R.string.hotel_order_manage_details_price_text, order.totalOrderMoney.plus(order.discountMoney).formatString())
        tvDiscount.text = getString(R.string.hotel_order_manage_details_price_text, order.discountMoney.formatString())
        tvActualCost.text = HtmlCompat.fromHtml(
            tvActualCost.context.getString(
                R.string.hotel_order_manage_details_actual_cost,
                order.totalOrderMoney.formatString()
            )
        )
        // This when has no else branch. A status not listed here leaves the five buttons as the
        // layout or the previous emission set them. Rebooking is offered for every listed status
        // except NotPay.
        when {
            order.state == RoomOrderStatus.Paid -> {
                orderCancel.isVisible = true
                orderDelete.isVisible = false
                orderEstimate.isVisible = false
                orderPayment.isVisible = false
                orderAgain.isVisible = true
            }
            order.state == RoomOrderStatus.Succeed -> {
                orderCancel.isVisible = true
                orderDelete.isVisible = false
                orderEstimate.isVisible = false
                orderPayment.isVisible = false
                orderAgain.isVisible = true
            }
            order.state == RoomOrderStatus.CheckIn -> {
                orderCancel.isVisible = false
                orderDelete.isVisible = false
                orderEstimate.isVisible = false
                orderPayment.isVisible = false
                orderAgain.isVisible = true
            }
            order.state == RoomOrderStatus.CheckOut -> {
                orderCancel.isVisible = false
                orderDelete.isVisible = true
                orderPayment.isVisible = false
                orderAgain.isVisible = true
                // Rating is offered while any room has not been commented yet
                orderEstimate.isVisible =
                    order.order_Room?.any { !it.commentState } == true
            }
            // RoomOrderStatus is an enum, so this range matches every constant declared from
            // UserCancel through SystemCancel, in declaration order. Reordering the enum changes
            // which statuses count as cancelled here.
            order.state in RoomOrderStatus.UserCancel..RoomOrderStatus.SystemCancel -> {
                orderCancel.isVisible = false
                orderDelete.isVisible = true
                orderEstimate.isVisible = false
                orderPayment.isVisible = false
                orderAgain.isVisible = true
            }
            order.state == RoomOrderStatus.Refund -> {
                orderCancel.isVisible = false
                orderDelete.isVisible = false
                orderPayment.isVisible = false
                orderEstimate.isVisible = false
                orderAgain.isVisible = true
            }
            order.state == RoomOrderStatus.NotPay -> {
                orderCancel.isVisible = false
                orderDelete.isVisible = false
                orderEstimate.isVisible = false
                orderAgain.isVisible = false
                orderPayment.isVisible = true
            }
            order.state == RoomOrderStatus.PaymentTimeout -> {
                orderCancel.isVisible = false
                orderDelete.isVisible = true
                orderEstimate.isVisible = false
                orderAgain.isVisible = true
                orderPayment.isVisible = false
            }
        }

        orderPayment.setOnClickListener {
            toPayment()
        }

        orderDelete.setOnClickListener {
            // The non-null assertion relies on bind having stored mOrder before this button could
            // be shown.
            val mOrder = mOrder!!
            deleteOrder(mOrder)
        }

        orderCancel.setOnClickListener {
            val mOrder = mOrder!!
            cancelOrder(mOrder)
        }

        orderAgain.setOnClickListener {
            orderAgain()
        }

        orderEstimate.setOnClickListener {
        }
    }

    /**
     * The order is copied into a local val. The payment callback then uses the order as it was
     * when the tap happened, even if a newer emission replaces mOrder meanwhile.
     */
    private fun toPayment() {
        val mOrder = mOrder
        if (mOrder != null) {
            val body = String.format("%d间房间预定", mOrder.order_Room?.count() ?: 0)
            if (mOrder.orderNumber != null) {
                // The payment is for the whole order total and is tied to the current account and
                // order number. The result is delivered on the main thread, so the toast and
                // activity launch are allowed there.
                callPayActivity(this, PaymentInfo(AppPayFor.ROOM, mOrder.totalOrderMoney, Account.userId(), mOrder.orderNumber, body))
                    .callAsyncCallbackOnMainThread(IComponentCallback { _, result ->
                        if (result.isSuccess) {
                            toast("支付成功")
                            val orderIDs = mOrder.orderNumber
                            val orderPrice = mOrder.totalOrderMoney
                            val startDate = mOrder.checkInTime
                            val endDate = mOrder.checkOutTime
                            // Room types are de-duplicated by id before joining with
                            // joinToString's default ", " separator. For example, rooms A, A and B
                            // give the text "A, B", while roomNum stays 3.
                            val roomTypeInfo = mOrder.order_Room
                                ?.distinctBy { it.roomTypeID }
                                ?.joinToString { it.roomTypeName } ?: ""
                            val roomNum = mOrder.order_Room?.count() ?: 0
                            val param = PaySucceedActivity.Param(orderIDs, orderPrice, roomTypeInfo, startDate, endDate, roomNum)
                            PaySucceedActivity.launch(this@OrderDetailsActivity, PaySucceedActivity.From_Order_List, param)
                        }
                    })
            }
        }
    }

    /**
     * orderNumber is asserted non-null. A false result and a stream error both show the same
     * failure toast. On success only a toast is shown, and this method does not reload the order.
     */
    private fun cancelOrder(order: OrderInfo) {
        mViewModel.cancelOrder(CancelOrderRequest(order.orderNumber!!))
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposeWith(this)
            .subscribe(
                {
                    if (it.result) {
                        toast("取消成功")
                    } else {
                        toast("取消失败")
                    }
                },
                {
                    toast("取消失败")
                })
    }

    private fun deleteOrder(order: OrderInfo) {
        // The request type is the same as for cancelling. Only the view model call differs.
        mViewModel.deleteOrder(CancelOrderRequest(order.orderNumber!!))
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposeWith(this)
            .subscribe(
                {
                    // The screen only closes when the server reports success. A false result or an
                    // error leaves it open with a message.
                    if (it.result) {
                        toast("删除成功")
                        finish()
                    } else {
                        toast("删除失败")
                    }
                },
                {
                    toast("删除失败")
                })
    }

    /**
     * This rebooks the same hotel for today and tomorrow by using the order's hotelID, so unlike
     * the intro link it does not need hotelIntro to be loaded.
     */
    private fun orderAgain() {
        mOrder?.let {
            val checkInTime = Date()
            val checkOutTime = DateUtils.addDay(checkInTime, 1)
            callHotelIntroActivity(it.hotelID, checkInTime, checkOutTime).call()
        }
    }

    /**
     * A fresh CostDetailsFragment is created on every onCreate. Any fragment with the same tag
     * that the FragmentManager restored after recreation is removed, so it cannot sit in the
     * container alongside the new instance. The "show cost details" link opens CostDetailsDialog
     * instead of this fragment.
     */
    private fun initCostDetails() {
        mCostDetailsFragment = CostDetailsFragment.newInstance(mViewModel.hotelOrder)

        val fragment = supportFragmentManager.findFragmentByTag(TAG_COST_DETAILS_FRAGMENT)
        if (fragment != null) {
            supportFragmentManager.beginTransaction()
                .remove(fragment)
                .commit()
        }
        mask.setOnClickListener {
            dismissCostDetails()
        }

        tvShowCostDetails.setOnClickListener {
            CostDetailsDialog().show(supportFragmentManager, mViewModel.hotelOrder)
        }
    }

    /**
     * The first call adds the fragment under its tag, and later calls only show it again. The mask
     * fades in over 300 ms behind it, and tapping the mask dismisses it.
     */
    private fun showCostDetails() {
        val transition = supportFragmentManager.beginTransaction()
        transition.setCustomAnimations(R.anim.hotel_booking_in_from_bottom, 0)
        if (!mCostDetailsFragment.isAdded) {
            transition.add(R.id.costDetailsFragment, mCostDetailsFragment, TAG_COST_DETAILS_FRAGMENT)
        } else {
            transition.show(mCostDetailsFragment)
        }
        transition.commit()

        val alphaAnimation = AlphaAnimation(0f, 1f)
        alphaAnimation.duration = 300
        mask.isVisible = true
        mask.startAnimation(alphaAnimation)
    }

    private fun dismissCostDetails() {
        // The early return makes a second dismiss a no-op, so hide is not committed and the mask
        // not animated twice.
        if (mask.isGone) {
            return
        }
        val transition = supportFragmentManager.beginTransaction()
        transition.setCustomAnimations(0, R.anim.hotel_booking_out_to_bottom)
        transition.hide(mCostDetailsFragment)
        transition.commit()

        val alphaAnimation = AlphaAnimation(1f, 0f)
        alphaAnimation.duration = 300
        // The mask is marked gone before the fade-out starts. The running animation still plays on
        // the view.
        mask.isGone = true
        mask.startAnimation(alphaAnimation)
    }

    /**
     * System back is routed through the same logic as the toolbar back button.
     */
    override fun onBackPressed() {
        doingFinish()
    }

    private fun doingFinish() {
        // After a booking payment, back goes to the app's main screen through callAppMainActivity
        // rather than simply finishing this screen.
        if (mIsFromBookingPay) {
            callAppMainActivity(this).call()
        } else {
            finish()
        }
    }

    /**
     * The CALL_PHONE runtime permission is requested first. The call is placed only when it is
     * granted, and a denial shows a toast instead.
     */
    private fun toMakeCall(number: String) {
        AndPermission.with(this)
            .runtime()
            .permission("android.permission.CALL_PHONE")
            .onGranted { _ ->
                IntentExt.makeCall(this, number)
            }
            .onDenied { _ ->
                toast("需要拨打电话权限！")
            }
            .start()
    }

    private fun showNaviDialog() {
        val hotel = mViewModel.hotelIntro.value
        // Without loaded hotel data there are no coordinates, so no dialog is shown.
        hotel ?: return
        BottomDialog
            .newInstance(
                "取消", arrayOf(
                    "高德地图", "百度地图", "腾讯地图"
                )
            )
            .apply {
                // The tapped index is passed straight to launchNavi, so the order of the option
                // array must match its branches.
                setListener(BottomDialog.OnClickListener { position ->
                    launchNavi(position, hotel)
                })
            }.show(supportFragmentManager, hotel::class.java.simpleName)
    }

    /**
     * Position 0, 1 and 2 map to the three apps in the dialog's order. Each opener returns false
     * when it cannot open its app, which triggers the "not installed" toast. Any other position
     * does nothing.
     */
    internal fun launchNavi(position: Int, hotel: Hotel) {
        when (position) {
            0 -> {
                if (!MapNavigation.openAMapMapNavi(this, hotel.name, hotel.latitude, hotel.longitude)) {
                    toast("您手机上未安装高德地图")
                }
            }
            1 -> {
                if (!MapNavigation.openBaiduMapNavi(this, hotel.name, hotel.latitude, hotel.longitude)) {
                    toast("您手机上未安装百度地图")
                }
            }
            2 -> {
                if (!MapNavigation.openQQMapNavi(this, hotel.name, hotel.latitude, hotel.longitude)) {
                    toast("您手机上未安装腾讯地图")
                }
            }
        }
    }

    private fun initShowProducts() {
        tvShowProducts.setOnClickListener {
            // The raw Intent extra is passed on, not a value from the view model.
            ProductActivity.launch(this, mOrderNumber)
        }
        mViewModel.isHasProducts().observe(this) {
            // A null product flag counts as false, so the link stays hidden until the view model
            // reports true.
            tvShowProducts.isVisible = it == true
        }
    }
}

/**
 * Opens an order's details; [fromBookingPay] makes back go to the main screen.
 */
fun gotoOrderDetailsActivity(activity: Activity, orderNumber: String, fromBookingPay: Boolean) =
        OrderDetailsActivity.launch(activity, orderNumber, fromBookingPay)
