/*
 * Shows the confirmation screen after a hotel payment. `launch` packs a `Param` and a caller code
 * into the Intent, and `onCreate` reads them back through `init` and `initFromParam`. Amount, room
 * type, quantity and stay dates come straight from `Param`. Three views are filled asynchronously:
 * member benefits from a discount query, the check-in code and QR image from an order lookup, and
 * an optional ancillary-products entry from `PaySucceedViewModel`. The caller code decides whether
 * back and "details" close this screen or go somewhere else.
 */
package com.branezo.module.hotel.pay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IntDef
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.renrerel.kotlinx.text.formatString
import com.renrerel.rx.autoDisposeWith
import com.renrerel.utils.date.DateStyle
import com.renrerel.utils.date.DateUtils
import com.branezo.base.BaseActivity
import com.branezo.common.dao.account.Account
import com.branezo.common.dao.account.MemberLevel
import com.branezo.module.hotel.QRCodeUtil
import com.branezo.module.hotel.R
import com.branezo.module.hotel.api.IOrderService
import com.branezo.module.hotel.api.RequestOrderDetailsByOrderNumber
import com.branezo.module.hotel.booking.product.ProductActivity
import com.branezo.module.hotel.orders.list.detail.gotoOrderDetailsActivity
import com.branezo.module.hotel.repo.UserDiscountService
import com.branezo.network.RxApi
import com.branezo.network.arch.Status
import com.branezo.router.main.callAppMainActivity
import com.branezo.view.AppToolbar
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Date
import kotlin.annotation.AnnotationRetention

class PaySucceedActivity : BaseActivity() {
    //region [init]
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(From_Booking, From_Order_List, From_Order_details)
    annotation class CallFrom

    /**
     * The `From_*` values are the only ones `CallFrom` admits, and `mCallFrom` compares against
     * them to choose the back and details behaviour.
     */
    @Suppress("MemberVisibilityCanPrivate")
    companion object {
        private const val FROM = "from"
        private const val PARAM = "param"
        const val From_Booking = 0
        const val From_Order_List = 1
        const val From_Order_details = 2

        /**
         * Callers must pass a fully built `Param`, because `initFromParam` stops at once when the
         * extra is missing, leaving every data view at its layout default.
         */
        fun launch(context: Context, @CallFrom from: Int, param: Param) {
            Intent(context, PaySucceedActivity::class.java)
                .apply {
                    // Param travels as a Parcelable and from as an Int; initFromParam and mCallFrom read
                    // them back by these same keys.
                    putExtras(bundleOf(PARAM to param, FROM to from))
                }
                .also {
                    context.startActivity(it)
                }
        }
    }

    //region [variable]
    private val mCallFrom by lazy { intent.getIntExtra(FROM, From_Booking) }

    //endregion [variable]

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hotel_booking_pay_succeed_activity)
        init()
    }

    /**
     * `mCallFrom` falls back to `From_Booking` when no `from` extra was sent, so a plain Intent
     * behaves like a fresh booking.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        // After a new booking the earlier booking screens are not wanted, so the app main screen
        // is opened; a screen opened from the order list or details just closes.
        if (mCallFrom != From_Booking) {
            finish()
        } else {
            callAppMainActivity(this).call()
        }
    }

    private fun init() {
        //toolbar
        findViewById<AppToolbar>(R.id.appToolbar)
            .init("支付成功", object : AppToolbar.OnAppToolbarCallback {
                override fun onBackClick() {
                    onBackPressed()
                }
            })
        initFromParam()
    }

    private fun initFromParam() {
        // The early return also skips the benefits, QR code and ancillary queries, since those all
        // depend on the order number in `Param`.
        val param: Param = intent.getParcelableExtra(PARAM) ?: return

        findViewById<TextView>(R.id.tvPaymentAmount)
            .also {
                // `money` is a `Float`, and `formatString` gives the text put after the currency
                // sign.
                val amount = param.money.formatString()
                it.text = "￥%s".format(amount)
            }
        findViewById<TextView>(R.id.tvRoomTypeAndQuantity)
            .also {
                // The room type name and count are joined by an ideographic space (U+3000), e.g.
                // name "A" with quantity 2 gives "A", the space, then 2 and the unit character.
                val roomTypeAndQuantity = "%s\u3000%d间".format(param.roomTypeName, param.quantity)
                it.text = roomTypeAndQuantity
            }
        findViewById<TextView>(R.id.tvDate)
            .also {
                val date = DateUtils.dateToString(param.dateCheckIn, DateStyle.MM_DD_CN)
                // The number of nights shown is the day interval between check-in and check-out,
                // placed into the `%d` slot after the formatted check-in date.
                val intervalDays = DateUtils.getIntervalDays(param.dateCheckIn, param.dateCheckOut)
                val content = "%s\u2000入住%d晚".format(date, intervalDays)
                it.text = content
            }
        //[逻辑]【查看详情】
        findViewById<TextView>(R.id.tvToDetails).setOnClickListener {
            // When this screen was opened from order details, that screen is already below it, so
            // finishing returns to it instead of stacking a second copy.
            if (mCallFrom == From_Order_details) {
                this.finish()
            } else {
                gotoOrderDetailsActivity(this, param.orderNumber, false)
            }
        }
        //界面、逻辑
        initShowOrBuyMemberBenefits()
        //二维码
        initQRCode(param.orderNumber)
        //[逻辑][查询是否有增值产品]
        queryIfHasAncillaryProducts(param.orderNumber)
    }

    /**
     * 【申请会员】或【享受会员权益】
     */
    private fun initShowOrBuyMemberBenefits() {
        val view = findViewById<TextView>(R.id.tvShowOrBuyMemberBenefits)
        val vGroup = view.parent as ViewGroup

        // A missing user or level maps to ordinal 0, so guests take the non-member branch unless
        // `PaidMember` itself has ordinal 0.
        val level = Account.user()?.level?.ordinal ?: 0
        // The test uses enum order, so every level declared at or after `PaidMember` counts as a
        // member.
        if (level >= MemberLevel.PaidMember.ordinal) {
            //会员
            RxApi.createService(UserDiscountService::class.java)
                .queryUserDiscount(UserDiscountService.QueryParam(Account.userId()))
                .observeOn(AndroidSchedulers.mainThread())
                .autoDisposeWith(this)
                .subscribe({ response ->
                    val discount = response.data ?: return@subscribe
                    //visible
                    if (vGroup.visibility != View.VISIBLE) {
                        // The parent group stays as laid out until a non-null discount arrives; a
                        // null `data` or a failed request leaves it untouched.
                        vGroup.visibility = View.VISIBLE
                    }
                    //content
                    findViewById<TextView>(R.id.tvShowOrBuyMemberBenefits)
                        .also {
                            // The discount fraction is scaled by 10 and truncated, e.g. 0.85 gives
                            // 8 and 0.9 gives 9.
                            val integer = (discount * 10).toInt()
                            it.text = "您次日预订时，下间/夜 可享%d折".format(integer)
                        }
                }, {
                    //ignore
                })
            //逻辑
            findViewById<TextView>(R.id.tvShowOrBuyMemberBenefits).setOnClickListener {
                //无操作
            }
        } else {
            //显示
            if (vGroup.visibility != View.VISIBLE) {
                vGroup.visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.tvShowOrBuyMemberBenefits)
                .also {
                    it.text = "申请会员，尊享会员超值订房价"
                }
            //逻辑
            findViewById<TextView>(R.id.tvShowOrBuyMemberBenefits).setOnClickListener {
                //无操作
            }
        }
    }


    //二维码
    private fun initQRCode(orderNumber: String) {
        // Fetches the order to get its check-in code; errors are swallowed, so the code text and
        // QR image keep their layout defaults.
        RxApi.createService(IOrderService::class.java)
            .fetchByOrderNumber(RequestOrderDetailsByOrderNumber(orderNumber))
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposeWith(this)
            .subscribe({ response ->
                val orderInfo = response?.data ?: return@subscribe

                // 显示文本(入住码)
                findViewById<TextView>(R.id.tvCheckInCode).also {
                    // The code is written into the text label before the QR image is built, so the
                    // text shows even if bitmap creation yields nothing.
                    it.text = "入住码：%s".format(orderInfo.checkInCode)
                }
                // 生成二维码
                val content = orderInfo.checkInCode
                // The QR bitmap size is taken from the ImageView's height at the moment the
                // response arrives.
                val bitmap = QRCodeUtil.createQRCodeBitmap(
                    content,
                    findViewById<ImageView>(R.id.qrCode).height
                )
                // 显示二维码
                findViewById<ImageView>(R.id.qrCode).also {
                    it.setImageBitmap(bitmap)
                }
            }, {
                //ignore
            })
    }

    /**
     * [查询是否有增值产品]
     */
    private fun queryIfHasAncillaryProducts(orderNumber: String) {
        //query
        val vm = PaySucceedViewModel()
        // Only a successful resource whose data is exactly `true` reveals the entry; loading,
        // error, `false` or null leave its visibility as it was.
        vm.ancillaryProducts.observe(this, Observer { resource ->
            if (resource.status == Status.SUCCESS && resource.data == true) {
                // 显示
                val vGroup = findViewById<TextView>(R.id.showAncillaryProducts)
                if (vGroup.visibility != View.VISIBLE) {
                    vGroup.visibility = View.VISIBLE
                }
                //逻辑
                findViewById<TextView>(R.id.showAncillaryProducts).setOnClickListener {
                    ProductActivity.launch(this, orderNumber)
                }
            }
        })
        // The observer is attached first, so the result posted by this query reaches it.
        vm.queryAncillaryProducts(orderNumber)
    }

    //endregion [init]

    //region [class]
    data class Param(
        val orderNumber: String,
        val money: Float,
        val roomTypeName: String,
        val dateCheckIn: Date,
        val dateCheckOut: Date,
        val quantity: Int
    ) : Parcelable {
        /**
         * Fields are read in exactly the order `writeToParcel` writes them; reordering one side
         * without the other would misread every later field.
         */
        constructor(source: Parcel) : this(
            source.readString().toString(),
            source.readFloat(),
            source.readString().toString(),
            source.readSerializable() as Date,
            source.readSerializable() as Date,
            source.readInt()
        )

        /**
         * No file descriptors are written, so the content flags are 0.
         */
        override fun describeContents() = 0

        /**
         * Both dates go through `writeSerializable`, matching the `as Date` casts in the `Parcel`
         * constructor.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(orderNumber)
            dest.writeFloat(money)
            dest.writeString(roomTypeName)
            dest.writeSerializable(dateCheckIn)
            dest.writeSerializable(dateCheckOut)
            dest.writeInt(quantity)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Param> = object : Parcelable.Creator<Param> {
                override fun createFromParcel(source: Parcel): Param = Param(source)
                // Array slots start as null, as `Parcelable.Creator.newArray` allows.
                override fun newArray(size: Int): Array<Param?> = arrayOfNulls(size)
            }
        }
    }
    //endregion [class]
}
