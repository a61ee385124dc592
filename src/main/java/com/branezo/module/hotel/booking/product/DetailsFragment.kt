/*
 * Shows the details of a booked package order: a toolbar, a list of supplies fed from the
 * activity-scoped ProductViewModel, and summary texts for default price, selected price and the
 * amount to pay or refund. After the activity is created, init sets up the toolbar and then the
 * list. The list's observer pushes each non-null OrderResponse into the adapter and into
 * bindViews. Both the system back key and the toolbar back button finish the whole activity
 * instead of popping this fragment.
 */
package com.branezo.module.hotel.booking.product

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renrerel.kotlinx.sp2px
import com.renrerel.kotlinx.text.formatString
import com.renrerel.recycleview.divider.HorizontalDividerItemDecoration
import com.branezo.base.BaseFragment
import com.branezo.module.hotel.R
import com.branezo.module.hotel.booking.product.repo.OrderResponse
import com.branezo.view.AppToolbar

class DetailsFragment : BaseFragment() {

    /**
     * Scoped to the host activity, so fragments of the same activity share one ProductViewModel
     * and its order data.
     */
    private val mViewModel: ProductViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = inflater.inflate(
        R.layout.hotel_booking_product_order_details_fragment, container, false
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner, so it only intercepts back while the
        // fragment is at least started, and it is dropped when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                requireActivity().finish()
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun init() {
        requireView().findViewById<AppToolbar>(R.id.appToolbar).init(
            title = "配套详情", callback = object :
                AppToolbar.OnAppToolbarCallback {
                override fun onBackClick() {
                    // Goes through the activity's back dispatcher, which reaches the callback from
                    // onAttach and so finishes the activity.
                    requireActivity().onBackPressed()
                }
            })
        initRecycleView()
    }

    private fun initRecycleView() {
        val adapter = DetailsAdapter()
        // The RecyclerView's parent only supplies layout params for the empty view, which is not
        // attached to it here.
        adapter.emptyView =
            LayoutInflater.from(context).inflate(
                R.layout.hotel_view_list_data_empty,
                requireView().findViewById<RecyclerView>(R.id.recyclerView).parent as ViewGroup,
                false
            )

        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            isNestedScrollingEnabled = false
            this.adapter = adapter
            layoutManager = LinearLayoutManager(context)
            // Rows are separated by a 5 sp gap drawn in opaque white.
            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(context)
                    .size(sp2px(5))
                    .color(Color.parseColor("#ffffffff"))
                    .build()
            )
        }

        // A null emission is ignored and leaves the previous list and texts on screen.
        mViewModel.productsOrderDetails().observe({ lifecycle }) {
            it?.apply {
                adapter.initNights(nights)
                adapter.setNewData(suppliesOrderDetail)
                bindViews(this)
            }
        }
    }


    private fun bindViews(order: OrderResponse) {
        // For nights = 2 this reads "2晚，共 ¥ " followed by defaultPrice as formatted by
        // formatString. tvSelected below uses the same pattern with selectedPrice.
        requireView().findViewById<TextView>(R.id.tvRemain).text =
            String.format("%d晚，共 ¥ %s", order.nights, order.defaultPrice.formatString())
        requireView().findViewById<TextView>(R.id.tvSelected).text =
            String.format("%d晚，共 ¥ %s", order.nights, order.selectedPrice.formatString())
        // A positive moneyNeedRefund selects the refund total text. Zero or a negative value falls
        // back to the pay total built from moneyNeedPay.
        val tStr =
            if (order.moneyNeedRefund > 0f) String.format(
                "返现总额：¥ %s",
                order.moneyNeedRefund.formatString()
            )
            else String.format(
                "支付总额：¥ %s",
                order.moneyNeedPay.formatString()
            )
        requireView().findViewById<TextView>(R.id.tvDiff).text = tStr
        // The tip is shown only while there is a refund, and hidden on emissions without one.
        if (order.moneyNeedRefund > 0f) {
            requireView().findViewById<TextView>(R.id.tvDiffTip).run {
                if (visibility != View.VISIBLE) visibility = View.VISIBLE
            }
            requireView().findViewById<TextView>(R.id.tvDiffTip).text =
                String.format("本次可返现金额 ¥ %s,将在退房完成后，返还到您的账号余额中。"
                    , order.moneyNeedRefund.formatString())
        } else {
            requireView().findViewById<TextView>(R.id.tvDiffTip).visibility = View.GONE
        }
    }
}
