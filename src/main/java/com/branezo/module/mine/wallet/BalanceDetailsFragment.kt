/*
 * Shows a paged list of balance records for one record type in a RecyclerView. newInstance stores
 * the type in the arguments. init reads it, builds a MyFactory from it and hands each PagedList
 * from LivePagedListBuilder to BalanceDetailsListAdapter, which draws the rows separated by a
 * divider inset 15dp on each side.
 */
package com.branezo.module.mine.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renrerel.kotlinx.dip2px
import com.renrerel.recycleview.divider.HorizontalDividerItemDecoration
import com.branezo.base.BaseFragment
import com.branezo.module.mine.R

class BalanceDetailsFragment : BaseFragment() {

    private lateinit var mAdapter: BalanceDetailsListAdapter


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mine_wallet_balance_details_fragment, container, false)
    }


    /**
     * init runs here and not in onCreateView because requireView only returns the layout after
     * onCreateView has returned it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }


    fun init() {
        mAdapter = BalanceDetailsListAdapter()
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(recyclerView.context)
                .drawable(R.drawable.base_divider_1px)
                .margin(recyclerView.dip2px(15), recyclerView.dip2px(15))
                .build()
        )
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = mAdapter

        // The type falls back to 1 only when there are no arguments; a bundle without the key
        // gives 0. Observing with viewLifecycleOwner stops list updates once the view is
        // destroyed.
        LivePagedListBuilder(MyFactory(arguments?.getInt(EXTRA_TYPE) ?: 1), PagedList.Config.Builder()
            .setInitialLoadSizeHint(20)
            .setPageSize(20)
            .setPrefetchDistance(20)
            .build()
        ).build().observe(
            viewLifecycleOwner,
            Observer { mAdapter.submitList(it) }
        )
    }


    companion object {
        private const val EXTRA_TYPE = "type"

        fun newInstance(type: Int) = BalanceDetailsFragment().also {
            it.arguments = bundleOf(
                EXTRA_TYPE to type
            )
        }
    }

}
