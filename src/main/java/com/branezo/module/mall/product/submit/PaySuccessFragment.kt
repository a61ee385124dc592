/*
 * Shows the payment-success page. Its toolbar's back button finishes the whole activity rather
 * than popping this fragment, so the user leaves the submit flow instead of stepping back into the
 * paid order.
 */
package com.branezo.module.mall.product.submit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.branezo.base.BaseFragment
import com.branezo.module.mall.R
import com.branezo.view.AppToolbar

/**
 * 支付成功
 */
class PaySuccessFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mall_submit_pay_success_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<AppToolbar>(R.id.appToolbar).init("支付成功", object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                activity?.finish()
            }
        })
    }
}
