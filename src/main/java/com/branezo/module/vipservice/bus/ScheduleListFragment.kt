/*
 * Bus schedule list. init wires a plain back arrow (imgBack, not an AppToolbar) to the host
 * activity, creates a BaseQuickAdapter, attaches it to a vertical RecyclerView and fills it. Every
 * row click navigates to booking details.
 */
package com.branezo.module.vipservice.bus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branezo.base.BaseFragment
import com.branezo.module.vipservice.R

class ScheduleListFragment : BaseFragment() {

    /**
     * Assigned in init before any use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: ListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.vs_bus_schedule_list_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun init() {
        requireView().findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            activity?.onBackPressed()
        }

        mAdapter = ListAdapter()
        // The listener ignores adapter and position, so every row leads to the same book-details
        // action; the NavController is found from the clicked row view.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            Navigation.findNavController(view)
                .navigate(R.id.action_bus_scheduleListFragment_to_bookDetailsFragment)
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }

        // Eight entries give eight rows, each inflated from vs_bus_schedule_list_item.
        mAdapter.setNewData(listOf("", "", "", "", "", "", "", ""))
    }

    inner class ListAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.vs_bus_schedule_list_item) {
        override fun convert(helper: BaseViewHolder, item: String) {

        }
    }
}
