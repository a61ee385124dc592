/*
 * Builds the order-filling screen: its toolbar, the amount label and the submit button. On tap,
 * the selected address, item list and point choice in the shared view model become a
 * ParamCreateOrder. That order goes to MallRxApi.createOrder, with a loading dialog shown for the
 * length of the request. A returned order's money and number are handed to the pay activity, and a
 * successful payment leads to the pay-success screen after a short delay. The view model is scoped
 * to the activity, so this fragment reads the same state that the address and other fragments work
 * with.
 */
package com.branezo.module.mall.product.submit

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.inSpans
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import com.renrerel.kotlinx.text.formatString
import com.renrerel.kotlinx.toast
import com.renrerel.rx.autoDisposeWith
import com.branezo.base.BaseFragment
import com.branezo.base.baseActivity
import com.branezo.common.dao.account.Account
import com.branezo.module.mall.R
import com.branezo.module.mall.api.MallRxApi
import com.branezo.module.mall.api.entity.CItem
import com.branezo.module.mall.api.entity.ParamCreateOrder
import com.branezo.router.pay.AppPayFor
import com.branezo.router.pay.PaymentInfo
import com.branezo.router.pay.callPayActivity
import com.branezo.view.AppToolbar
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Desc:填写订单fragment
 */
class FillOrderFragment : BaseFragment() {

    /**
     * The activity-scoped SubmitViewModel shared with the sibling fill-order fragments. It is
     * assigned in init, so nothing may read it before onActivityCreated.
     */
    private lateinit var mViewModel: SubmitViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.mall_submit_fill_order_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // init runs here because it needs both the host activity and the inflated view, since it
        // calls requireView throughout.
        init()
    }

    private fun init() {
        // activity!! throws if the fragment is detached. Using the activity as owner gives every
        // fragment of this screen one instance of the model.
        mViewModel = ViewModelProviders.of(activity!!).get(SubmitViewModel::class.java)

        requireView().findViewById<AppToolbar>(R.id.appToolbar).init("填写订单", object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                activity?.onBackPressed()
            }
        })

        requireView().findViewById<TextView>(R.id.submit).setOnClickListener {
            // With no shipping address selected, a tap does nothing: no request is sent and no
            // message is shown.
            mViewModel.currentShippingAddress.value?.let {
                // A null item list is sent as an empty list. Points are maxPoints only when
                // usePoint is set, so usePoint false with maxPoints 500 sends 0.
                val order = ParamCreateOrder(Account.userId(), it.ID,
                        mViewModel.submitItemList.value?.map { item ->
                            CItem(item.ID, item.productID, item.productPropertyIDs, item.num)
                        } ?: emptyList(),
                        if (mViewModel.usePoint) mViewModel.maxPoints else 0)

                // The result is observed on the main thread because the dialog, toast and
                // navigation steps below touch views.
                MallRxApi.instance()
                        .createOrder(order)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            showLoadingDialog("正在生成订单...")
                        }
                        .doOnTerminate {
                            // doOnTerminate runs on both success and error, so the dialog closes
                            // either way.
                            dismissLoadingDialog()
                        }
                        .autoDisposeWith(this)
                        .subscribe(
                                {
                                    // A response without data ends with no message. orderNo!!
                                    // throws if data arrives without an order number.
                                    it.data?.let {
                                        toPay(PaymentInfo(
                                                AppPayFor.MALL_SHOP,
                                                it.orderMoney,
                                                Account.userId(),
                                                it.orderNo!!,
                                                ""))
                                    }
                                },
                                {
                                    // Uses the fixed failure text only when the error carries no
                                    // message of its own.
                                    toast(it.message ?: "生成订单失败")
                                }
                        )
            }
        }

        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed. A
        // null result leaves the amount text as it was.
        mViewModel.orderVerifyResult.observe(viewLifecycleOwner, Observer {
            it?.let {
                val tvAmount: TextView = requireView().findViewById(R.id.tvAmount)
                // Builds two styled runs: a bold, dark, 14dp label, then the amount at 15dp in
                // red. The true flag makes the AbsoluteSizeSpan sizes dip units.
                tvAmount.text = SpannableStringBuilder()
                        .inSpans(ForegroundColorSpan(Color.parseColor("#333333")),
                                AbsoluteSizeSpan(14, true),
                                StyleSpan(Typeface.BOLD)) {
                            append("应付金额：")
                        }
                        .inSpans(ForegroundColorSpan(Color.parseColor("#fa333c")),
                                AbsoluteSizeSpan(15, true)) {
                            append(String.format("\uffe5%s", it.orderMoney.formatString(0)))
                        }
            }
        })
    }

    /**
     * Does nothing if baseActivity yields no activity. Only a successful result reacts; any other
     * result shows nothing.
     */
    internal fun toPay(paymentInfo: PaymentInfo) {
        baseActivity(this)?.let {
            callPayActivity(it, paymentInfo)?.callAsyncCallbackOnMainThread { _, result ->
                if (result.isSuccess) {
                    toast("支付成功")
                    paySucceed()
                }
            }
        }
    }

    private fun paySucceed() {
        // Waits 300 ms before navigating. The inner view?.let skips navigation if the view has
        // been destroyed by then.
        view?.postDelayed({
            view?.let { v -> Navigation.findNavController(v).navigate(R.id.action_fillOrderFragment_to_paySuccessFragment) }
        }, 300)
    }

}
