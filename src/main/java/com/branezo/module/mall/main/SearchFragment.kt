/*
 * Shows a two-column grid of products from ProductViewModel's paged data and reruns the query when
 * the search label is tapped. init looks up views with requireView, so it must run after the view
 * exists; it is called from onActivityCreated. Each new PagedList from productData replaces the
 * adapter's list. A tapped item opens HomeActivity with that product's ID.
 */
package com.branezo.module.mall.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.branezo.base.BaseFragment
import com.branezo.module.mall.R
import com.branezo.module.mall.api.entity.Product
import com.branezo.module.mall.product.ProductAdapter
import com.branezo.module.mall.product.ProductViewModel
import com.branezo.module.mall.product.home.HomeActivity

/**
 * 搜索商品: the products of every category and brand whose names hold the keyword.
 */
class SearchFragment : BaseFragment() {

    private lateinit var mViewModel: ProductViewModel
    /**
     * Created with the fragment instance, so the same adapter is attached to whichever
     * RecyclerView the current view holds.
     */
    private val mAdapter = ProductAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mall_main_search_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun init() {
        mViewModel = ViewModelProviders.of(this).get(ProductViewModel::class.java)
        // Empty IDs and keyword: the list starts with all products, as a search for nothing gives.
        mViewModel.init("", "")
        // Observing with viewLifecycleOwner ends the subscription when the view is destroyed, so a
        // recreated view does not stack observers.
        mViewModel.productData.observe(viewLifecycleOwner, Observer<PagedList<Product>> { mAdapter.submitList(it) })
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = GridLayoutManager(context, 2)
            adapter = mAdapter
        }
        mAdapter.setOnItemClickListener(object : ProductAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // currentList is null before the first page arrives, and a paged item can be null
                // while it is a placeholder. In either case the click does nothing.
                mAdapter.currentList?.get(position)?.let { HomeActivity.launch(requireContext(), it.ID) }
            }
        })
        requireView().findViewById<TextView>(R.id.textSearch).setOnClickListener {
            // The keyword is read only when the label is tapped, so typing alone does not search.
            mViewModel.setNewKeyword(requireView().findViewById<EditText>(R.id.editKeyword).text.toString())
        }
        requireView().findViewById<ImageView>(R.id.toolbarBack).setOnClickListener {
            activity?.onBackPressed()
        }
    }
}
