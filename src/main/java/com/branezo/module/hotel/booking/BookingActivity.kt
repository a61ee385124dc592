/*
 * Hosts the hotel booking screen, which prices the chosen rooms, applies points and a coupon,
 * submits the order and hands the order to payment. A sticky EventBus event carries the booking
 * argument in, and no view wiring happens until that event arrives. BookingViewModel holds the
 * room type, dates and occupant list, and exposes LiveData for the priced amount and the booking
 * response. This activity recalculates through the view model when occupants, the points switch or
 * the coupon change. A coupon query and each priced answer feed two subjects that decide the
 * coupon label, and a successful booking goes on to payment and then to the success screen.
 */
package com.branezo.module.hotel.booking

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModelProviders
import com.billy.cc.core.component.IComponentCallback
import com.renrerel.kotlinx.app.switchFragment
import com.renrerel.kotlinx.text.formatString
import com.renrerel.kotlinx.toast
import com.renrerel.rx.autoDisposeWith
import com.renrerel.rx.retryWhenError
import com.renrerel.utils.date.DateStyle
import com.renrerel.utils.date.DateUtils
import com.branezo.base.BaseActivity
import com.branezo.common.dao.account.Account
import com.branezo.module.hotel.R
import com.branezo.module.hotel.booking.cost.CostDetailsFragment
import com.branezo.module.hotel.booking.dialog.HotelLoadingDialog
import com.branezo.module.hotel.pay.PaySucceedActivity
import com.branezo.module.mine.cardbag.coupon.UseCouponActivity
import com.branezo.network.RxApi
import com.branezo.network.api.IUserCouponService
import com.branezo.network.arch.Status
import com.branezo.network.entity.CouponInfo
import com.branezo.router.information.callInvoiceActivity
import com.branezo.router.pay.callPayActivity
import com.branezo.router.pay.AppPayFor
import com.branezo.router.pay.PaymentInfo
import com.branezo.dialog.ILoading
import com.branezo.view.AppToolbar
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.hotel_booking_activity.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BookingActivity : BaseActivity(), View.OnClickListener {
    companion object {

        /**
         * Tag under which the cost details fragment is added, so a copy left in the fragment
         * manager can be found and removed.
         */
        const val TAG_COST_DETAILS_FRAGMENT = "tag_cost_details_fragment"

        /**
         * Posts the argument as a sticky event before starting the activity, so onTransmitEvent
         * still receives it once this activity registers in onCreate.
         */
        fun launch(context: Context, arg: EventBookingArg) {
            EventBus.getDefault().postSticky(arg)
            val intent = Intent(context, BookingActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Lazily fetched from the activity's ViewModel store, so the booking state lives in one shared
     * instance and is created on first access.
     */
    private val mViewModel: BookingViewModel by lazy {
        ViewModelProviders.of(this@BookingActivity).get(BookingViewModel::class.java)
    }

    /**
     * Assigned in initCostDetails, which runs only after the booking event arrives, so clicks that
     * reach it depend on that order.
     */
    private lateinit var mCostDetailsFragment: CostDetailsFragment

    /**
     * Receives the coupon list from the coupon query; observeCouponState must subscribe before any
     * emission, because a PublishSubject does not replay past values.
     */
    private val mQueryCouponsPublish = PublishSubject.create<List<CouponInfo>>()
    /**
     * Emits true after each priced answer when no coupon is chosen (mCouponID <= 0), and false
     * otherwise.
     */
    private val mVerifyPublish = PublishSubject.create<Boolean>()

    /**
     * Points offered by the first priced answer; it is sent as Points only while the points switch
     * is checked.
     */
    var mMaxPoints = 0L
    /**
     * Chosen coupon ID; any value of 0 or below is treated as no coupon chosen.
     */
    var mCouponID: Long = 0
    var mCouponList: List<CouponInfo> = listOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hotel_booking_activity)

        // Registering here delivers the pending sticky booking event to onTransmitEvent on the
        // main thread.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onTransmitEvent(arg: EventBookingArg) {
        // Removing the sticky copy stops a later-registered subscriber from receiving the same
        // booking argument again.
        EventBus.getDefault().removeStickyEvent(arg)

        initWithBookingArg(arg)
    }

    /**
     * Stores the argument in the view model first, because init and the pricing calls read the
     * room type and the dates from it.
     */
    private fun initWithBookingArg(arg: EventBookingArg) {
        mViewModel.mBookArg = arg
        appToolbar.init(arg.hotel.name, object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                finish()
            }
        })
        // Shows the room and occupant section in the placeholder container.
        switchFragment(null, RoomsJoinFragment(), R.id.placeholder)

        init()

        // While the cost panel is open, the commit button only closes it, so a second tap is
        // needed to submit the order.
        tvCommit.setOnClickListener { _ ->
            if (mCostDetailsFragment.isVisible) {
                dismissCostDetails()
            } else {
                toCreateBookingOrder()
            }
        }

        queryCoupon()
    }

    /**
     * The cost panel must exist before the click listeners below are attached, and the observers
     * are registered before the occupant observer can trigger the first calculation.
     */
    private fun init() {
        initCostDetails()
        tvHotelCheckInDate.text = DateUtils.dateToString(mViewModel.mCheckIn, DateStyle.MM_DD_CN)
        tvHotelCheckInWeekDate.text = DateUtils.getWeek(mViewModel.mCheckIn).chineseName
        tvHotelCheckOutDate.text = DateUtils.dateToString(mViewModel.mCheckOut, DateStyle.MM_DD_CN)
        tvHotelCheckOutWeekDate.text = DateUtils.getWeek(mViewModel.mCheckOut).chineseName
        // Shows the stay length as the day interval between check-in and check-out, for example 3
        // nights for check-in on the 1st and check-out on the 4th.
        hotelCheckInTotalTime.text = String.format("%d晚", DateUtils.getIntervalDays(mViewModel.mCheckIn, mViewModel.mCheckOut))
        tvVipType.setOnClickListener(this)
        tvCoupon.setOnClickListener(this)
        tvNeedInvoice.setOnClickListener(this)

        // Prefills the contact phone with the logged-in user's login name; the user can still edit
        // it before submitting.
        editPhone.setText(Account.user()?.LoginName)

        observeBookingResponse()
        observeTransactionAmount()


        // Each change to the occupant list reprices, because the room quantity sent is the size of
        // that list.
        mViewModel.occupants.observe(this, Observer {
            callCalculatingAmount()
        })
    }

    /**
     * mCostDetailsFragment is only assigned through the sticky event, so it is checked for
     * initialisation before use.
     */
    override fun onBackPressed() {
        if (::mCostDetailsFragment.isInitialized && mCostDetailsFragment.isVisible) {
            dismissCostDetails()
            return
        }

        super.onBackPressed()
    }

    /**
     * Builds the cost panel on a mapped view of the transaction amount, so the panel receives only
     * the inner data and not the status wrapper.
     */
    private fun initCostDetails() {
        val liveData = Transformations.map(mViewModel.observeTransactionAmount()) { result ->
            result.data?.data
        }
        mCostDetailsFragment = CostDetailsFragment.newInstance(liveData)

        // A fragment under this tag can already exist, for example after the activity is
        // recreated; it is removed so only the new instance is added later.
        val fragment = supportFragmentManager.findFragmentByTag(TAG_COST_DETAILS_FRAGMENT)
        if (fragment != null) {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.remove(fragment)
            fragmentTransaction.commit()
        }


        mask.setOnClickListener {
            dismissCostDetails()
        }
        // Toggles the panel, and the mask tap above only closes it.
        tvShowCostDetailsFragment.setOnClickListener { _ ->
            if (mCostDetailsFragment.isVisible) {
                dismissCostDetails()
            } else {
                showCostDetails()
            }
        }
    }

    /**
     * The first show adds the fragment under its tag, and later shows reuse it with show(); the
     * mask fades in over 300 ms.
     */
    private fun showCostDetails() {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.setCustomAnimations(R.anim.hotel_booking_in_from_bottom, 0)
        // isAdded decides between add and show, because adding the same fragment instance twice
        // would fail.
        if (!mCostDetailsFragment.isAdded) {
            fragmentTransaction.add(R.id.costDetailsFragment, mCostDetailsFragment, TAG_COST_DETAILS_FRAGMENT)
        } else {
            fragmentTransaction.show(mCostDetailsFragment)
        }
        fragmentTransaction.commit()

        val alphaAnimation = AlphaAnimation(0f, 1f)
        alphaAnimation.duration = 300
        if (mask.visibility != View.VISIBLE) {
            mask.visibility = View.VISIBLE
        }
        mask.startAnimation(alphaAnimation)
    }

    /**
     * Hides the panel with the slide-out animation and hides the mask.
     */
    private fun dismissCostDetails() {
        // A gone mask means the panel is not on screen, so there is nothing to hide.
        if (mask.visibility == View.GONE) {
            return
        }
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.setCustomAnimations(0, R.anim.hotel_booking_out_to_bottom)
        fragmentTransaction.hide(mCostDetailsFragment)
        fragmentTransaction.commit()

        val alphaAnimation = AlphaAnimation(1f, 0f)
        alphaAnimation.duration = 300
        if (mask.visibility != View.GONE) {
            mask.visibility = View.GONE
        }
        mask.startAnimation(alphaAnimation)
    }

    /**
     * Handles the clicks registered in init for the VIP type, coupon and invoice views.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvVipType -> {
            }
            // Passes the current coupon ID so the picker can mark it; the result comes back in
            // onActivityResult under request code 100.
            R.id.tvCoupon -> {
                val intent = Intent()
                intent.setClass(this, UseCouponActivity::class.java)
                intent.putExtra("CouponID", mCouponID)
                startActivityForResult(intent, 100)
            }
            R.id.tvNeedInvoice -> {
                // Calls the invoice component; when the call does not succeed, a toast reports
                // that the invoice screen could not be opened.
                val state = callInvoiceActivity()
                    .call()
                if (!state.isSuccess) {
                    toast(this, "跳转发票界面失败")
                }
            }
        }
    }

    /**
     * Sends a pricing request to the view model, and the answer arrives through
     * observeTransactionAmount.
     */
    internal fun callCalculatingAmount() {
        // For example, with mMaxPoints = 500, a checked switch sends 500 points, and an unchecked
        // switch sends 0.
        val maxPoints = if (sbUsePoint.isChecked) {
            mMaxPoints
        } else {
            0L
        }
        val account = Account.user()
        // Without a logged-in user, no request is sent and the shown amount stays as it was.
        if (account != null) {
            val roomType = mViewModel.mRoomType
            // Quantity is the occupant count, or 0 when the list is not set yet, and UserCardID is
            // always sent as 0.
            val param = CalculatingMoneyByRoomTypeParam(
                    HotelID = roomType.hotelID
                    , UserID = account.ID
                    , CheckInTime = mViewModel.mCheckIn
                    , CheckOutTime = mViewModel.mCheckOut
                    , RoomTypeID = roomType.ID
                    , Quantity = mViewModel.occupants.value?.size ?: 0
                    , UserCardID = 0
                    , Points = maxPoints
                    , CouponID = mCouponID
            )
            mViewModel.calculatingMoneyByRoomType(param)
        }
    }

    /**
     * Renders each priced answer. Only SUCCESS changes the UI, while ERROR and LOADING leave it as
     * it is.
     */
    private fun observeTransactionAmount() {
        mViewModel.observeTransactionAmount().observe(this, Observer {
            val resource = it ?: return@Observer
            when (resource.status) {
                Status.SUCCESS -> {
                    val queryResult = resource.data?.data
                    if (queryResult != null) {
                        tvTransactionAmount.text = HtmlCompat.fromHtml(getString(R.string.hotel_booking_transaction_amount, queryResult.totalOrderMoney.formatString(), queryResult.discountMoney.formatString()), HtmlCompat.FROM_HTML_MODE_LEGACY)
                        // The label shows the chosen coupon's amount, looked up by ID in the last
                        // fetched list.
                        if (mCouponID > 0) {
                            val amount = mCouponList.firstOrNull {
                                it.ID == mCouponID
                            }?.amount
                            updateCouponTextView(String.format("优惠券立减￥%s", amount?.toInt()))
                        } else {
                            updateCouponTextView(String.format("有%d张优惠券可用", mCouponList.size))
                        }
                        // Feeds the combined coupon check in observeCouponState, so the count
                        // label can be restored when no coupon is chosen.
                        mVerifyPublish.onNext(mCouponID <= 0)
                        // An empty points label means this is the first priced answer, so only
                        // that answer sets mMaxPoints and the points row; later answers that
                        // already include the points leave it unchanged.
                        if (tvUsePoint.text.isEmpty()) {
                            mMaxPoints = queryResult.maxPoints
                            // For example, maxPoints 500 shows the points row with its text and
                            // attaches the switch listener, which reprices on every toggle.
                            if (queryResult.maxPoints > 0) {
                                if (layoutUsePoint.visibility != View.VISIBLE) {
                                    layoutUsePoint.visibility = View.VISIBLE
                                }
                                if (layoutUsePoint2.visibility != View.VISIBLE) {
                                    layoutUsePoint2.visibility = View.VISIBLE
                                }
                                tvUsePoint.text = String.format("使用%d积分，抵扣￥%s", queryResult.maxPoints, queryResult.maxPointsExMoney.formatString())
                                sbUsePoint.setOnCheckedChangeListener { _, _ ->
                                    callCalculatingAmount()
                                }
                            } else {
                                // With no points available, both points rows are hidden and the
                                // switch gets no listener.
                                if (layoutUsePoint.visibility != View.GONE) {
                                    layoutUsePoint.visibility = View.GONE
                                }
                                if (layoutUsePoint2.visibility != View.GONE) {
                                    layoutUsePoint2.visibility = View.GONE
                                }
                            }
                        }
                    } else {
                        // A success without data still fills the template, using empty amounts.
                        tvTransactionAmount.text = HtmlCompat.fromHtml(getString(R.string.hotel_booking_transaction_amount, "", ""), HtmlCompat.FROM_HTML_MODE_LEGACY)
                    }
                }
                Status.ERROR -> {
                }
                Status.LOADING -> {
                }
                else -> {
                }
            }
        })
    }

    /**
     * Checks the input before building the order: occupants exist, every room has a person, the
     * phone is not blank and a user is logged in.
     */
    private fun toCreateBookingOrder() {
        val occupants = mViewModel.occupants.value
        if (occupants == null) {
            toast(this, "请添加所有预定房间的入住人信息")
            return
        }

        // mapNotNull drops rooms whose slot or persona is null, so a size mismatch means a missing
        // person.
        val occupant = occupants.mapNotNull {
            it?.persona
        }

        // For example, with 3 rooms and only 2 persons chosen, 2 != 3, so a toast asks for all
        // occupants.
        if (occupant.size != occupants.size) {
            toast(this, "请添加所有预定房间的入住人信息")
            return
        }
        if (editPhone.text.toString().isBlank()) {
            toast(this, "请添加预定人手机号码")
            return
        }
        // run lets the toast and the early return share the elvis branch.
        val account = Account.user() ?: run {
            toast(this, "您还未登陆")
            return
        }

        val maxPoints = if (sbUsePoint.isChecked) {
            mMaxPoints
        } else {
            0L
        }

        val roomType = mViewModel.mRoomType
        // The quantity and ID cards come from the filtered persons, which after the check above
        // match the room count one to one.
        val info = OrderInfoByRoomType(
                HotelID = roomType.hotelID
                , MobilePhone = editPhone.text.toString()
                , UserID = account.ID
                , CheckInTime = mViewModel.mCheckIn
                , CheckOutTime = mViewModel.mCheckOut
                , RoomTypeID = roomType.ID
                , Quantity = occupant.size
                , UserCardID = 0L
                , IDCards = occupant.map {
            it.ID
        }
                , Points = maxPoints
                , CouponID = mCouponID
        )
        mViewModel.createOrderInfoByRoomType(info)
    }

    /**
     * Fetches the user's coupons and pushes them into the combined coupon check.
     */
    private fun queryCoupon() {
        // Subscribing first makes sure the PublishSubject does not emit before anyone listens.
        observeCouponState()
        Account.user()?.also {
            val caseTime = 1
            val queryCouponRequest = IUserCouponService.QueryCoupon(it.ID, caseTime)
            // Errors go to retryWhenError first, and anything that still fails reaches the empty
            // error handler, which leaves the coupon label unchanged; autoDisposeWith ties the
            // request to this activity.
            RxApi.createService(IUserCouponService::class.java)
                    .queryUserCoupons(queryCouponRequest)
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhenError()
                    .map {
                        it.data
                    }
                    .autoDisposeWith(this)
                    .subscribe({ result ->
                        result?.also { it: List<CouponInfo> ->
                            useCoupon(it)
                        }
                    }, { _ ->
                    })
        }
    }

    private fun observeCouponState() {
        // combineLatest emits only after both subjects have emitted at least once: the coupons and
        // a priced answer saying whether no coupon is chosen. The count is shown only when there
        // are coupons and none is chosen, so the chosen coupon's discount text stays.
        Flowable.combineLatest(mQueryCouponsPublish.toFlowable(BackpressureStrategy.LATEST), mVerifyPublish.toFlowable(BackpressureStrategy.LATEST), BiFunction<List<CouponInfo>, Boolean, Boolean> { t1, t2 ->
            return@BiFunction t1.isNotEmpty() && t2
        })
                .observeOn(AndroidSchedulers.mainThread())
                .filter { it }
                .autoDisposeWith(this)
                .subscribe({
                    // Reads mCouponList directly; useCoupon sets it before emitting, so the count
                    // matches the emitted list.
                    updateCouponTextView(String.format("有%d张优惠券可用", mCouponList.size))
                }, {
                })
    }

    /**
     * ?. skips the update when the synthetic view lookup returns null.
     */
    internal fun updateCouponTextView(text: String) {
        tvCoupon?.text = text
    }

    /**
     * Stores the list first, because the transaction amount observer and the combined check read
     * mCouponList.
     */
    private fun useCoupon(useCoues: List<CouponInfo>) {
        mCouponList = useCoues
        mQueryCouponsPublish.onNext(mCouponList)
    }

    /**
     * Only request code 100 (the coupon picker) is handled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            100 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A result with no data or no extra sets 0, which means no coupon; a cancelled
                    // picker keeps the previous choice and does not reprice.
                    mCouponID = data?.getLongExtra("CouponID", 0) ?: 0
                    callCalculatingAmount()
                }
            }
        }
    }

    /**
     * Maps each booking state to the loading dialog, toasts or payment.
     */
    private fun observeBookingResponse() {
        mViewModel.observeBookingResponse().observe(this, Observer {
            val result = it ?: return@Observer
            when (result.status) {
                Status.SUCCESS -> {
                    // result == true means the order was created; the payment step reads data.data
                    // with !!, so it expects the order to be present.
                    if (result.data?.result == true) {
                        // Waits one second on a timer tied to this activity, then closes the
                        // loading dialog and opens payment.
                        Flowable.timer(1, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .autoDisposeWith(this@BookingActivity)
                                .subscribe {
                                    dismissLoadingDialog()
                                    toPay(result.data!!.data!!)
                                }
                    } else {
                        // A failed booking shows the server message only if it is not blank, and
                        // always closes the dialog.
                        result.data?.message?.also {
                            if (it.isNotBlank()) {
                                toast(this, it)
                            }
                        }
                        dismissLoadingDialog()
                    }
                }
                // The dialog opened by LOADING is closed on network errors as well.
                Status.ERROR -> {
                    toast(this, "网络请求失败")
                    dismissLoadingDialog()
                }
                Status.LOADING -> {
                    showLoadingDialog("正在提交订单")
                }
                else -> {
                }
            }
        })
    }

    /**
     * Supplies the hotel-styled dialog that showLoadingDialog and dismissLoadingDialog use.
     */
    override fun customLoadingDialog(): ILoading {
        return HotelLoadingDialog()
    }

    /**
     * Starts payment for a created order, titled with the room count, for example "2间房间预定" for two
     * occupants.
     */
    internal fun toPay(order: OrderInfo) {
        val roomCount = mViewModel.occupants.value?.size ?: 0
        val title = String.format("%d间房间预定", roomCount)
        // Without an order number, payment is not started and a toast reports the empty number.
        if (order.orderNumber == null) {
            toast(this, "订单号是空的！")
            return
        }

        // Calls the pay component and gets its result on the main thread; on success, the success
        // screen is opened with the order number, money, room type, dates and room count, and any
        // other result does nothing.
        callPayActivity(this, PaymentInfo(AppPayFor.ROOM, order.totalOrderMoney, Account.userId(), order.orderNumber, title))
                .callAsyncCallbackOnMainThread(IComponentCallback { _, result ->
                    if (result.isSuccess) {
                        toast(this, "支付成功")
                        val roomType = mViewModel.mRoomType
                        val param = PaySucceedActivity.Param(
                                orderNumber = order.orderNumber,
                                money = order.totalOrderMoney,
                                roomTypeName = roomType.name,
                                dateCheckIn = mViewModel.mCheckIn,
                                dateCheckOut = mViewModel.mCheckOut,
                                quantity = roomCount
                        )
                        paySucceed(param)
                    }
                })
    }

    /**
     * Opens the success screen marked as coming from booking.
     */
    private fun paySucceed(param: PaySucceedActivity.Param) {
        PaySucceedActivity.launch(this, PaySucceedActivity.From_Booking, param)
    }
}
