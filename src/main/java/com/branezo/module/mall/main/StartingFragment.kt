/*
 * Shows a mall start screen with a category list beside a pager of category pages, plus search,
 * cart and back buttons. Categories come from a view model shared with the host activity. Each
 * emitted list is wrapped with the first entry selected, and the pager gets one page per category.
 * Tapping a category moves the highlight and switches the pager to the same index, so list
 * positions and page indexes must stay aligned.
 */
package com.branezo.module.mall.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renrerel.widget.NoScrollViewPager
import com.branezo.base.BaseFragment
import com.branezo.module.mall.R
import com.branezo.module.mall.product.cart.CartActivity
import kotlin.math.min

class StartingFragment : BaseFragment() {

    private lateinit var mViewModel: MallEntryViewModel
    /**
     * Holds the highlighted wrapper so a tap can clear it without scanning the list; it is reset
     * to the first item on every new category list.
     */
    private var mLastCategory: CategoryWrapper? = null
    private val mCategoryAdapter by lazy { AdapterCategory(null) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.mall_main_starting_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }


    private fun init() {
        // Scoped to the activity, so other fragments of the same activity get this same view model
        // instance.
        mViewModel =
            ViewModelProviders.of(activity!!).get(MallEntryViewModel::class.java)
        requireView().findViewById<TextView>(R.id.tvSearch).setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.action_startingFragment_to_searchFragment)
        }
        requireView().findViewById<ImageView>(R.id.toCart).setOnClickListener {
            startActivity(Intent(context, CartActivity::class.java))
        }
        requireView().findViewById<ImageView>(R.id.toolbarBack).setOnClickListener {
            activity?.onBackPressed()
        }
        initCategory()
    }

    private fun initCategory() {
        mCategoryAdapter.setOnItemClickListener { adapter, view, position ->
            mLastCategory?.isSelected = false
            mLastCategory = (mCategoryAdapter.data[position] as CategoryWrapper).apply {
                isSelected = true
            }
            // A full refresh redraws both the previously and newly selected rows.
            mCategoryAdapter.notifyDataSetChanged()
            requireView().findViewById<NoScrollViewPager>(R.id.viewPager)
                .setCurrentItem(position)
        }
        requireView().findViewById<RecyclerView>(R.id.categoryRecyclerView)
            .apply {
                layoutManager = LinearLayoutManager(context)
                adapter = mCategoryAdapter
            }

        // A null list leaves both the adapter and the pager unchanged.
        mViewModel.categories
            .observe(viewLifecycleOwner, Observer { list: List<Category>? ->
                list
                    ?.mapIndexedNotNull { index, category ->
                        CategoryWrapper(category.Name, index == 0)
                            .apply {
                                // Index 0 is the default selection, matching the pager's first
                                // page.
                                if (index == 0) mLastCategory = this
                            }
                    }
                    ?.let {
                        mCategoryAdapter.setNewData(it)
                    }

                list?.let {
                    initViewPager(it)
                }
            })
    }

    private fun initViewPager(categories: List<Category>) {
        requireView().findViewById<NoScrollViewPager>(R.id.viewPager).offscreenPageLimit =
            min(categories.size, 10)
        // A new adapter is built on every emission, replacing all earlier pages.
        requireView().findViewById<NoScrollViewPager>(R.id.viewPager).adapter =
            AdapterViewPager(categories, childFragmentManager)
    }


}
