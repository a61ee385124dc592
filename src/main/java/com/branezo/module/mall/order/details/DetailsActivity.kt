/*
 * Shows one mall order passed in by the launching intent and lets the user act on it. launch puts
 * the MallOrder under EXTRA_DATA; onCreate sets the layout and init fills the status, receiver,
 * item list, money and order-number views from it, then picks which action buttons show from the
 * order state. The pay, cancel, confirm-receipt and delete actions run through callWxPay or
 * MallRxApi. Cancel and confirm first call the server and then fetch fresh details. Cancel,
 * confirm and delete report success by posting EventOrderHandle on EventBus; this screen does not
 * redraw itself afterwards.
 */
package com.branezo.module.mall.order.details

import android.Manifest
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponentCallback
import com.renrerel.kotlinx.IntentExt
import com.renrerel.kotlinx.service.getClipboardManager
import com.renrerel.kotlinx.text.formatString
import com.renrerel.kotlinx.toast
import com.renrerel.recycleview.divider.HorizontalDividerItemDecoration
import com.renrerel.rx.autoDisposeWith
import com.renrerel.utils.date.DateStyle
import com.renrerel.utils.date.DateUtils
import com.ruffian.library.widget.RTextView
import com.branezo.base.BaseActivity
import com.branezo.common.dao.account.Account
import com.branezo.module.mall.R
import com.branezo.module.mall.api.MallRxApi
import com.branezo.module.mall.api.entity.MallOrder
import com.branezo.module.mall.api.entity.Order
import com.branezo.module.mall.api.entity.OrderSubItem
import com.branezo.module.mall.callWxPay
import com.branezo.module.mall.order.EventOrderHandle
import com.branezo.module.mall.product.home.HomeActivity
import com.branezo.router.mall.MallOrderStatus
import com.branezo.view.AppToolbar
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus

/**
 * Changes visibility only when it differs, so repeated calls in the state switch below leave an
 * already hidden view untouched.
 */
private fun View.gone() {
    if (visibility != View.GONE) visibility = View.GONE
}

private fun View.visible() {
    if (visibility != View.VISIBLE) visibility = View.VISIBLE
}

class DetailsActivity : BaseActivity() {
    /**
     * Read on first use in init and then reused by every click handler, so the whole screen works
     * on the order as it was launched, never on refreshed data.
     */
    private val mMallOrder by lazy { intent.getParcelableExtra<MallOrder>(EXTRA_DATA) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mall_order_details_fragment)
        init()
    }

    private fun init() {
        findViewById<AppToolbar>(R.id.appToolbar).init("订单详情", object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                finish()
            }
        })

        findViewById<TextView>(R.id.tvStatus).text = MallOrderStatus.describeOf(mMallOrder.state)

        // Each tap asks for CALL_PHONE at runtime; only a grant places the call, a denial just
        // shows a toast and nothing is dialled.
        findViewById<TextView>(R.id.tvCustomerServicePhone).setOnClickListener {
            AndPermission.with(this@DetailsActivity).runtime().permission(Manifest.permission.CALL_PHONE).onGranted(object : Action<List<String>> {
                override fun onAction(permissions: List<String>?) {
                    IntentExt.makeCall(this@DetailsActivity, "4000000000")
                }
            }).onDenied(object : Action<List<String>> {
                override fun onAction(permissions: List<String>?) {
                    toast("需要拨打电话权限！")
                }
            }).start()
        }

        // Only a null expressNO hides the trace block; any non-null value, even an empty one,
        // shows it.
        if (mMallOrder.expressNO == null) {
            findViewById<ConstraintLayout>(R.id.layoutTrace).gone()
        } else {
            findViewById<ConstraintLayout>(R.id.layoutTrace).visible()

            findViewById<TextView>(R.id.tvTraceAddress).text
            findViewById<TextView>(R.id.tvTraceTimeLine).text
        }

        findViewById<TextView>(R.id.tvDeliveryType).text = mMallOrder.expressName

        // The ideographic space between name and phone matches the full-width text of the layout.
        findViewById<TextView>(R.id.tvReceiver).text = String.format("%s　%s", mMallOrder.receiverName, mMallOrder.phone)
        findViewById<TextView>(R.id.tvReceiverAddr).text = String.format("%s%s%s", mMallOrder.provinceName, mMallOrder.cityName, mMallOrder.districtName)

        val pAdapter = PAdapter()
        // Opens the product page for the tapped row; the cast expects every adapter row to be an
        // OrderSubItem, which holds because the data comes from orderItem.
        pAdapter.setOnItemClickListener { _, _, position ->
            val productID = (pAdapter.data[position] as OrderSubItem).productID
            HomeActivity.launch(this@DetailsActivity, productID)
        }
        pAdapter.setNewData(mMallOrder.orderItem)
        // Counts units, not rows: items with num 2 and num 3 show "5件商品".
        val productsCount = mMallOrder.orderItem.fold(0) { option, item -> option + item.num }
        findViewById<TextView>(R.id.tvProductCount).text = String.format("%d件商品", productsCount)

        // Nested scrolling is turned off for the list, and dividers use the 1px base drawable.
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            isNestedScrollingEnabled = false
            adapter = pAdapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(HorizontalDividerItemDecoration.Builder(context).drawable(R.drawable.base_divider_1px).build())
        }

        // Adds each item's price times its quantity, starting from 0.0: 9.9 x 2 and 20.0 x 1 give
        // 39.8 before formatString.
        findViewById<TextView>(R.id.tvProductAmount).text = String.format("￥%s", mMallOrder.orderItem.fold(0.0) { opt, item -> opt + item.price * item.num }.formatString())
        // A null freight or discount falls back to 0.0f so formatString always gets a number;
        // freight is shown with a plus sign, discount with a minus sign.
        findViewById<TextView>(R.id.tvFreight).text = String.format("+￥%s", (mMallOrder.freight ?: 0.0f).formatString())
        findViewById<TextView>(R.id.tvDiscount).text = String.format("-￥%s", (mMallOrder.discountMoney ?: 0.0f).formatString())
        // The coupon line is always zero here; no order field feeds it.
        findViewById<TextView>(R.id.tvCoupon).text = String.format("-￥%s", 0.0f.formatString())
        // The total is the server's orderMoney, not the item sum plus freight minus discount
        // computed on the lines above.
        findViewById<TextView>(R.id.tvTotalAmount).text = String.format("￥%s", mMallOrder.orderMoney.formatString())

        findViewById<TextView>(R.id.tvOrderNumber).text = mMallOrder.orderNo
        findViewById<TextView>(R.id.tvOrderCreateTime).text = DateUtils.dateToString(mMallOrder.addTime, DateStyle.YYYY_MM_DD_HH_MM_SS)
        // Copies the order number to the clipboard as plain text under the fixed label "Label".
        findViewById<RTextView>(R.id.tvCopy).setOnClickListener {
            it.context.getClipboardManager().setPrimaryClip(ClipData.newPlainText("Label", mMallOrder.orderNo))
            toast("已经复制")
        }

        // A state value matching no MallOrderStatus entry gives null and falls into else, which
        // hides all seven buttons. UNPAID shows pay and cancel, DISPATCHED shows confirm receipt,
        // COMPLETED shows buy again.
        when (MallOrderStatus.values().find { it.value == mMallOrder.state }) {
            // 未支付
            MallOrderStatus.UNPAID -> {
                findViewById<RTextView>(R.id.confirmReceipt).gone()
                findViewById<RTextView>(R.id.buyAgain).gone()

                findViewById<RTextView>(R.id.toPayment).visible()

                findViewById<RTextView>(R.id.toEstimate).gone()
                findViewById<RTextView>(R.id.checkTheLogistics).gone()
                findViewById<RTextView>(R.id.electronicInvoice).gone()
                findViewById<RTextView>(R.id.cancel).visible()
            }
            // 运送中
            MallOrderStatus.DISPATCHED -> {
                findViewById<RTextView>(R.id.confirmReceipt).visible()

                findViewById<RTextView>(R.id.buyAgain).gone()

                findViewById<RTextView>(R.id.toPayment).gone()

                findViewById<RTextView>(R.id.toEstimate).gone()
                findViewById<RTextView>(R.id.checkTheLogistics).gone()
                findViewById<RTextView>(R.id.electronicInvoice).gone()
                findViewById<RTextView>(R.id.cancel).gone()
            }
            // 完成
            MallOrderStatus.COMPLETED -> {
                findViewById<RTextView>(R.id.confirmReceipt).gone()
                findViewById<RTextView>(R.id.buyAgain).visible()

                findViewById<RTextView>(R.id.toPayment).gone()

                findViewById<RTextView>(R.id.toEstimate).gone()
                findViewById<RTextView>(R.id.checkTheLogistics).gone()
                findViewById<RTextView>(R.id.electronicInvoice).gone()
                findViewById<RTextView>(R.id.cancel).gone()
            }
            else -> {
                findViewById<RTextView>(R.id.confirmReceipt).gone()
                findViewById<RTextView>(R.id.buyAgain).gone()

                findViewById<RTextView>(R.id.toPayment).gone()

                findViewById<RTextView>(R.id.toEstimate).gone()
                findViewById<RTextView>(R.id.checkTheLogistics).gone()
                findViewById<RTextView>(R.id.electronicInvoice).gone()
                findViewById<RTextView>(R.id.cancel).gone()
            }
        }

        // Listeners are attached to every button whatever the state; only the visibility set above
        // decides which can be tapped.
        findViewById<RTextView>(R.id.confirmReceipt).setOnClickListener {
            confirmReceiptOrder(mMallOrder)
        }

        findViewById<RTextView>(R.id.buyAgain).setOnClickListener {

        }

        // Uses the launch-time order; orderNo!! throws if the order carries no number.
        findViewById<RTextView>(R.id.toPayment).setOnClickListener {
            val payAmount = mMallOrder.orderMoney
            val ordersNumber = mMallOrder.orderNo!!
            // Same unit count as the product-count label, so 2 + 3 units give "购买5件商品".
            val productsCount = mMallOrder.orderItem.fold(0) { option, item -> option + item.num }
            val productsName = String.format("购买%d件商品", productsCount)

            // The result arrives on the main thread and only shows a toast; the order state on
            // screen is not reloaded after a successful payment.
            callWxPay(this@DetailsActivity, payAmount, ordersNumber, productsName).callAsyncCallbackOnMainThread(object : IComponentCallback {
                override fun onResult(cc: CC, result: CCResult) {
                    if (result.isSuccess) toast("支付成功")
                    else toast("支付失败")
                }
            })
        }

        findViewById<RTextView>(R.id.toEstimate).setOnClickListener {

        }

        findViewById<RTextView>(R.id.checkTheLogistics).setOnClickListener {

        }

        findViewById<RTextView>(R.id.electronicInvoice).setOnClickListener {

        }

        findViewById<RTextView>(R.id.cancel).setOnClickListener {
            cancelOrder(mMallOrder)
        }

        findViewById<TextView>(R.id.tvOrderDelete).setOnClickListener {
            deleteOrder(mMallOrder)
        }
    }

    /**
     * Success means the response data is exactly true. Any other data shows the server message, or
     * the default text when that message is null. A network error always shows the default text.
     */
    private fun deleteOrder(order: MallOrder) {
        val failure: (String) -> Unit = { msg -> toast(msg) }
        val succeed: () -> Unit = {
            EventBus.getDefault().post(EventOrderHandle(EventOrderHandle.Delete, order))
            toast("订单删除成功")
        }

        // Results are moved to the main thread before the toasts and the EventBus post, and the
        // request is tied to this activity through autoDisposeWith.
        MallRxApi.instance().orderDelete(Order.ParamDelete(order.orderNo!!)).observeOn(AndroidSchedulers.mainThread())
                .autoDisposeWith(this)
                .subscribe(
                        { if (it.data == true) succeed() else failure.invoke(it.message ?: "订单删除失败") },
                        { failure.invoke("订单删除失败") }
                )
    }

    /**
     * Cancels with a fixed reason. Only a true result goes on to fetch the order details; a false
     * result becomes an error carrying the server message.
     */
    private fun cancelOrder(order: MallOrder) {
        // Shows a loading dialog from subscribe until the chain terminates. Any failure shows one
        // fixed toast in doOnError, and the empty error handler in subscribe ends it there.
        val service = MallRxApi.instance()

        service.orderCancel(Order.ParamCancel(order.orderNo!!, "不想买了"))
                .flatMap { response ->
                    if (response.result) service.orderDetails(Order.ParamDetails(order.orderNo)) else Flowable.error(Throwable(response.message
                            ?: ""))
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showLoadingDialog() }
                .doOnTerminate { dismissLoadingDialog() }
                .doOnError { toast("取消失败") }
                .autoDisposeWith(this)
                .subscribe({
                    // The toast and the StatusChange event fire only when the details response
                    // holds data; the posted order is the refreshed one, not mMallOrder.
                    it.data?.also {
                        toast("取消成功")
                        EventBus.getDefault().post(EventOrderHandle(EventOrderHandle.StatusChange, it))
                    }
                }, {})
    }

    /**
     * Confirms receipt with the order number and the current Account.userId, then follows the same
     * path as cancelOrder: details fetch on success, loading dialog, fixed failure toast.
     */
    private fun confirmReceiptOrder(order: MallOrder) {
        val service = MallRxApi.instance()

        service.orderConfirmReceipt(Order.ParamConfirmReceipt(order.orderNo!!, Account.userId()))
                .flatMap { response ->
                    if (response.result) service.orderDetails(Order.ParamDetails(order.orderNo)) else Flowable.error(Throwable(response.message
                            ?: ""))
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showLoadingDialog() }
                .doOnTerminate { dismissLoadingDialog() }
                .doOnError { toast("确认失败") }
                .autoDisposeWith(this)
                .subscribe({
                    // Posts the refreshed order from the details call, so listeners get the
                    // server's new state; null data ends silently.
                    it.data?.also {
                        toast("确认成功")
                        EventBus.getDefault().post(EventOrderHandle(EventOrderHandle.StatusChange, it))
                    }
                }, {})
    }

    companion object {
        private const val EXTRA_DATA = "EXTRA_DATA"

        /**
         * The only entry point shown: it stores the order under EXTRA_DATA, which mMallOrder reads
         * back when init first uses it.
         */
        fun launch(context: Context, order: MallOrder) {
            val intent = Intent(context, DetailsActivity::class.java)
            intent.putExtra(EXTRA_DATA, order)
            context.startActivity(intent)
        }
    }
}
