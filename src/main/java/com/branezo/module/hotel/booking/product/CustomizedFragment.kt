package com.branezo.module.hotel.booking.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renrerel.kotlinx.toast
import com.branezo.base.BaseFragment
import com.branezo.module.hotel.R
import com.branezo.network.arch.Status
import com.branezo.view.AppToolbar

/**
 * The order has no supplies order yet: the hotel's supplies by classify, the defaults chosen. Preview shows what the
 * choice costs against the defaults; submit makes the supplies order and shows it.
 */
class CustomizedFragment : BaseFragment() {

    private val mViewModel: ProductViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.hotel_booking_product_customized_fragment, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<AppToolbar>(R.id.appToolbar).init("定制配套", object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                requireActivity().finish()
            }
        })
        val adapter = CategoryAdapter(mViewModel)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        mViewModel.ancillaryProducts().observe(viewLifecycleOwner, Observer {
            it ?: return@Observer
            mViewModel.initProductSelectionMap(it.SuppliesClassifys)
            adapter.setNewData(it.SuppliesClassifys)
        })
        val detailsView = requireView().findViewById<DetailsView>(R.id.detailsView)
        mViewModel.amount().observe(viewLifecycleOwner, Observer {
            if (it.status == Status.SUCCESS) {
                detailsView.bindViews(it.data)
                detailsView.visibility = View.VISIBLE
            } else toast(it.message ?: "")
        })
        mViewModel.createOrderResponse().observe(viewLifecycleOwner, Observer {
            if (it.status == Status.SUCCESS) findNavController().navigate(R.id.detailsFragment) else toast(it.message ?: "")
        })
        requireView().findViewById<View>(R.id.tvReset).setOnClickListener { mViewModel.setProductToDefault() }
        requireView().findViewById<View>(R.id.tvPreview).setOnClickListener { mViewModel.confirm() }
        requireView().findViewById<View>(R.id.tvSubmit).setOnClickListener { mViewModel.createOrder() }
    }
}
