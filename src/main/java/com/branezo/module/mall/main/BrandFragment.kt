/*
 * Shows the brands of one category in a three-column grid and opens the product list when a brand
 * is tapped. The category ID arrives in the arguments. Once the activity exists, the fragment
 * observes the shared category list, picks its own category from it, sets the title and fills the
 * adapter.
 */
package com.branezo.module.mall.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.branezo.base.BaseFragment
import com.branezo.module.mall.R
import com.branezo.module.mall.product.ProductsActivity

class BrandFragment : BaseFragment() {

    companion object {
        private const val CATEGORY_ID = "categoryID"
        /**
         * The ID goes in the arguments because they are kept when the fragment is recreated.
         */
        fun newInstance(categoryID: String): BrandFragment = BrandFragment().apply {
            arguments = bundleOf(CATEGORY_ID to categoryID)
        }
    }

    private lateinit var mViewModel: MallEntryViewModel
    private lateinit var mCategory: Category
    private lateinit var mAdapter: AdapterBrand

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mall_main_brand_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun init() {
        // Scoped to the activity, so every BrandFragment and the activity get one shared instance
        // and one request.
        mViewModel = ViewModelProviders.of(activity!!).get(MallEntryViewModel::class.java)

        mAdapter = AdapterBrand(null).apply {
            setOnItemClickListener { _, _, i ->
                ProductsActivity.launch(context!!, mCategory.ID, mAdapter.data[i].ID)
            }
        }

        requireView().findViewById<RecyclerView>(R.id.brandRecyclerView).apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = mAdapter
        }

        // Show the category whose ID was passed in the arguments
        mViewModel.categories.observe(viewLifecycleOwner, Observer<List<Category>> {
            if (it == null) return@Observer
            // Matches against the argument ID; if nothing matches, nothing changes and the grid
            // stays empty.
            it.find { it.ID == arguments?.getString(CATEGORY_ID) }?.apply {
                mCategory = this
                requireView().findViewById<TextView>(R.id.tvCategoryName).text = this.Name
                mAdapter.setNewData(this.Brands)
            }
        })

    }
}
