/*
 * Shows one unpaid hotel order and lets the user cancel it, pay for it, call the hotel or open a
 * map app to navigate there. The order number comes from the launch intent and goes to a
 * DetailViewModel. Views are filled from the view model's LiveData for the hotel, the order and
 * the room type, and these can arrive in any order. The call, navigation and payment handlers read
 * the current LiveData value when clicked, so they do nothing until that data has loaded. Payment
 * goes through a CC component call, and a successful payment opens PaySucceedActivity and closes
 * this screen.
 */
package com.branezo.module.hotel.orders.list.unpaid

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.lifecycle.Observer
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponentCallback
import com.renrerel.kotlinx.IntentExt
import com.renrerel.kotlinx.map.MapNavigation
import com.renrerel.kotlinx.text.formatString
import com.renrerel.kotlinx.toast
import com.renrerel.utils.date.DateStyle
import com.renrerel.utils.date.DateUtils
import com.branezo.base.BaseActivity
import com.branezo.common.dao.account.Account
import com.branezo.common.dao.hotel.Hotel
import com.branezo.dialog.BottomDialog
import com.branezo.glide.loadDependentMySize
import com.branezo.module.hotel.R
import com.branezo.module.hotel.api.CancelOrderRequest
import com.branezo.module.hotel.booking.cost.CostDetailsDialog
import com.branezo.module.hotel.orders.list.detail.DetailViewModel
import com.branezo.module.hotel.orders.list.view.BookingInfoView
import com.branezo.module.hotel.orders.list.view.OrderInfoView
import com.branezo.module.hotel.pay.PaySucceedActivity
import com.branezo.router.hotel.callHotelIntroActivity
import com.branezo.router.pay.callPayActivity
import com.branezo.router.pay.AppPayFor
import com.branezo.router.pay.PaymentInfo
import com.branezo.view.AppToolbar
import com.yanzhenjie.permission.AndPermission
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.hotel_order_manage_unpaid_details_activity.*
import java.util.Date

class UnPaidOrderActivity : BaseActivity() {
    /**
     * Built on first access, which happens in init when the order number is set.
     */
    private val mViewModel by lazy { DetailViewModel() }

    private var mTimer: Disposable? = null

    companion object {
        private const val ORDER_NUMBER = "ORDER_NUMBER"
        private const val TAG_COST_DETAILS_FRAGMENT = "tag_cost_details_fragment"

        /**
         * The order number is the only extra, and both init and the cancel button read it back
         * under ORDER_NUMBER.
         */
        fun launch(context: Context, orderNumber: String) {
            val intent = Intent(context, UnPaidOrderActivity::class.java)
            intent.putExtra(ORDER_NUMBER, orderNumber)
            context.startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hotel_order_manage_unpaid_details_activity)

        init()
    }

    private fun init() {
        appToolbar.init("待付款",  object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                finish()
            }
        })

        // If the extra is missing, setOrderNumber is skipped and the view model gets no number
        // from this screen.
        intent.getStringExtra(ORDER_NUMBER)?.let {
            mViewModel.setOrderNumber(it)
        }

        mViewModel.hotelIntro.observe(this, Observer { hotel ->
            hotel?.let {
                tvHotelName.text = it.name
                image.loadDependentMySize(it.showFigureAddress)

                // Opens the hotel page for a stay from today to tomorrow
                tvShowHotel.setOnClickListener {
                    callHotelIntroActivity(hotel.id, Date(), DateUtils.addDay(Date(), 1)).call()
                }
            }
        })

        mViewModel.hotelOrder.observe(this, Observer { order ->
            order?.let { OrderInfo ->
                mTimer?.apply {
                    if (isDisposed.not()) {
                        dispose()
                    }
                }

                // The prefix stays plain and only the amount is red. The start index is taken
                // after the prefix is appended, so the span covers just "￥amount". With the
                // four-character prefix, the span runs from index 4 to the end.
                tvOrderMoney.text = SpannableStringBuilder()
                        .append("待付款：")
                        .apply {
                            val start = length
                            val colorSpan = ForegroundColorSpan(Color.parseColor("#EE3947"))
                            append(String.format("￥%s", OrderInfo.totalOrderMoney.formatString()))
                            setSpan(colorSpan, start, length, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE)
                        }

                // The name comes from the first room entry and is null when order_Room is null.
                tvRoomTypeName.text = OrderInfo.order_Room?.first()?.roomTypeName

                val roomNumber = OrderInfo.order_Room?.size ?: 0
                tvDate.text = String.format("入住：%s\u2000离店：%s\u2000共%d晚%d间",
                        DateUtils.dateToString(OrderInfo.checkInTime, DateStyle.MM_DD),
                        DateUtils.dateToString(OrderInfo.checkOutTime, DateStyle.MM_DD),
                        DateUtils.getIntervalDays(OrderInfo.checkInTime, OrderInfo.checkOutTime),
                        roomNumber)

                // Both info views are looked up by id and bound to the whole order object on each
                // emission.
                val layoutView = findViewById<BookingInfoView>(R.id.bookingInfoView)
                layoutView.bind(OrderInfo)

                val orderInfoView = findViewById<OrderInfoView>(R.id.orderInfoView)
                orderInfoView.bind(OrderInfo)

                tvOrderDetails.setOnClickListener {
                    // The dialog is handed the LiveData itself rather than the current order
                    // value.
                    CostDetailsDialog().show(supportFragmentManager, mViewModel.hotelOrder)
                }
            }
        })

        mViewModel.roomTypeInfo.observe(this, Observer {
            it?.let {
                // Only the room type's subtitle is shown, and a null value leaves the previous
                // text.
                tvRoomInfo.text = it.subTitle
            }
        })

        tvNaviRoute.setOnClickListener {
            showNaviDialog()
        }

        tvMakeCall.setOnClickListener {
            // Nothing happens until the hotel has loaded, because the phone number comes from it.
            mViewModel.hotelIntro.value?.let {
                toMakeCall(it.phone)
            }
        }

        click()
    }

    private fun click() {
        tvCancel.setOnClickListener {
            mViewModel.run {
                // Cancels by the order number from the launching intent, not from the loaded
                // order. Errors and a false result show a toast, and the screen stays open.
                cancelOrder(CancelOrderRequest(intent.getStringExtra(ORDER_NUMBER)))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // Only a true result closes the screen, while a false result and a
                            // stream error both show the same failure toast.
                            if (it.result) {
                                toast("取消成功")
                                finish()
                            } else {
                                toast("取消失败")
                            }
                        }, {
                            toast("取消失败")
                        })
            }
        }

        tvToPayment.setOnClickListener {
            // Payment does nothing until the order has loaded.
            mViewModel.hotelOrder.value?.let { hotelOrder ->
                val number = hotelOrder.order_Room?.size ?: 0
                // The description counts room entries, so two rooms give "2间房间预定".
                val productDescription = String.format("%d间房间预定", number)

                // The payment component is called only when the order has a number, because that
                // number is passed as the order reference.
                if (hotelOrder.orderNumber != null) {
                    callPayActivity(this, PaymentInfo(AppPayFor.ROOM, hotelOrder.totalOrderMoney,
                            Account.userId(), hotelOrder.orderNumber, productDescription))
                            .callAsyncCallbackOnMainThread(object : IComponentCallback {
                                override fun onResult(cc: CC?, result: CCResult) {
                                    if (result.isSuccess) {
                                        toast("支付成功")

                                        // Names of the distinct room types in the order
                                        val types = hotelOrder.order_Room
                                                ?.distinctBy { it.roomTypeID }
                                                ?.joinToString(transform = { it.roomTypeName })
                                                ?: ""

                                        // The last argument counts all room entries, not the
                                        // distinct types built above.
                                        PaySucceedActivity.launch(this@UnPaidOrderActivity, PaySucceedActivity.From_Order_List, PaySucceedActivity.Param(hotelOrder.orderNumber,
                                                hotelOrder.totalOrderMoney,
                                                types,
                                                hotelOrder.checkInTime,
                                                hotelOrder.checkOutTime,
                                                hotelOrder.order_Room?.size ?: 0))

                                        // After the success screen is started, this unpaid screen
                                        // closes.
                                        finish()
                                    }
                                }
                            })
                }
            }
        }
    }

    private fun toMakeCall(number: String) {
        // CALL_PHONE is requested at runtime. When granted, the number is dialled. When denied, a
        // toast asks for the permission.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.CALL_PHONE)
                .onGranted {
                    IntentExt.makeCall(this, number)
                }
                .onDenied {
                    toast("需要拨打电话权限！")
                }
                .start()
    }

    private fun showNaviDialog() {
        mViewModel.hotelIntro.value?.let {
            // The order of the options sets the index mapping in launchNavi: 0 is AMap, 1 is Baidu
            // and 2 is Tencent. The dialog tag is the simple class name of the hotel object.
            BottomDialog.newInstance("取消", arrayOf("高德地图", "百度地图", "腾讯地图")).apply {
                setListener(BottomDialog.OnClickListener { position ->
                    launchNavi(position, it)
                })
            }.show(supportFragmentManager, it.javaClass.simpleName)
        }
    }

    /**
     * Each MapNavigation call returns whether the app could be opened, and false leads to a toast
     * naming that app. A position outside 0 to 2 does nothing.
     */
    private fun launchNavi(position: Int, hotel: Hotel) {
        if (position == 0) {
            val open = MapNavigation.openAMapMapNavi(this, hotel.name, hotel.latitude, hotel.longitude)
            if (open.not()) {
                toast("您手机上未安装高德地图")
            }
        } else if (position == 1) {
            val open = MapNavigation.openBaiduMapNavi(this, hotel.name, hotel.latitude, hotel.longitude)
            if (open.not()) {
                toast("您手机上未安装百度地图")
            }
        } else if (position == 2) {
            val open = MapNavigation.openQQMapNavi(this, hotel.name, hotel.latitude, hotel.longitude)
            if (open.not()) {
                toast("您手机上未安装腾讯地图")
            }
        }
    }
}
