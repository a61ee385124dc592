/*
 * Sets up the "other" section of the order form, which here is the invoice row. Tapping the row
 * opens the invoice activity through the router and receives its result on the main thread.
 */
package com.branezo.module.mall.product.submit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.branezo.base.BaseFragment
import com.branezo.base.baseActivity
import com.branezo.module.mall.R
import com.branezo.router.information.callInvoiceActivity

/**
 * Desc:填写订单fragment--其他
 */
class FillOrderFragmentOther : BaseFragment() {

    private lateinit var mViewModel: SubmitViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.mall_submit_fill_order_fragment_other_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun init() {
        // activity!! throws if the fragment is detached from its activity.
        mViewModel = ViewModelProviders.of(activity!!).get(SubmitViewModel::class.java)

        initInvoice()
    }

    private fun initInvoice() {
        requireView().findViewById<TextView>(R.id.tvInvoice)
                .setOnClickListener {
                    // If baseActivity yields no activity, the tap has no effect.
                    baseActivity(this)?.let {
                        it.callInvoiceActivity()
                                .callAsyncCallbackOnMainThread { _, result ->
                                    if (result.isSuccess) {

                                    }
                                }
                    }
                }
    }
}
