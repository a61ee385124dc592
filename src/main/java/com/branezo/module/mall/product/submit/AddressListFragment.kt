/*
 * Lists the user's shipping addresses from the activity-scoped SubmitViewModel and lets the user
 * pick one or open the add/edit screen. The model comes from the activity, so a choice written to
 * currentShippingAddress is seen by SubmitActivity's other fragments after the back stack pops.
 * Every list update recomputes each entry's checked flag against the current address before the
 * list goes to the adapter.
 */
package com.branezo.module.mall.product.submit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branezo.base.BaseFragment
import com.branezo.module.mall.R
import com.branezo.module.mall.api.entity.ShippingAddress
import com.branezo.view.AppToolbar

/**
 * 收货地址列表: 点选一个作为订单地址, 或新建、编辑
 */
class AddressListFragment : BaseFragment() {

    private class Adapter : BaseQuickAdapter<ShippingAddress, BaseViewHolder>(R.layout.mall_submit_address_list_item) {
        override fun convert(vh: BaseViewHolder, item: ShippingAddress) {
            // Name and phone are joined by an ideographic space.
            vh.getView<TextView>(R.id.tvNamePhone).text = String.format("%s\u3000%s", item.receiverName, item.phone)
            vh.getView<TextView>(R.id.tvAddress).text =
                String.format("%s%s%s%s", item.provinceName, item.cityName, item.districtName, item.address)
            vh.getView<View>(R.id.tvDefault).visibility = if (item.isDefault) View.VISIBLE else View.GONE
            // INVISIBLE rather than GONE keeps the row's layout the same whether it is checked or
            // not.
            vh.getView<View>(R.id.imgChecked).visibility = if (item.checked) View.VISIBLE else View.INVISIBLE
            // Registers the edit label for the child-click listener set below, so tapping it opens
            // the edit screen instead of picking the row.
            vh.addOnClickListener(R.id.tvEdit)
        }
    }

    private lateinit var mViewModel: SubmitViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mall_submit_address_list_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, so this is the same instance that SubmitActivity initialized
        // with the items.
        mViewModel = ViewModelProviders.of(activity!!).get(SubmitViewModel::class.java)

        requireView().findViewById<AppToolbar>(R.id.appToolbar).init("选择收货地址", object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                activity?.onBackPressed()
            }
        })

        val adapter = Adapter()
        adapter.setOnItemClickListener { _, view, position ->
            mViewModel.currentShippingAddress.value = adapter.data[position]
            Navigation.findNavController(view).popBackStack()
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            Navigation.findNavController(view).navigate(R.id.action_addressListFragment_to_addressAddOrModifyFragment,
                bundleOf(AddressAddOrModifyFragment.EXTRA_ID to adapter.data[position].ID))
        }
        requireView().findViewById<RecyclerView>(R.id.addressRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        requireView().findViewById<TextView>(R.id.tvAdd).setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.action_addressListFragment_to_addressAddOrModifyFragment)
        }

        mViewModel.shippingAddressList.observe(viewLifecycleOwner, Observer { list ->
            val current = mViewModel.currentShippingAddress.value
            // The flags are written onto the list's own objects. If no ID matches, or there is no
            // current address, every row is unchecked. A change to currentShippingAddress alone
            // does not rerun this observer.
            list.orEmpty().forEach { it.checked = it.ID == current?.ID }
            adapter.setNewData(list.orEmpty())
        })
    }
}
