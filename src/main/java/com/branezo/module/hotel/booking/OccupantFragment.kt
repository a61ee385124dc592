/*
 * Shows one row per room occupant, taking the rows from the activity-scoped BookingViewModel's
 * occupants LiveData and writing persona choices straight into the LayoutWrapper rows. Setup runs
 * once the activity exists: the ViewModel is shared with the host activity, the adapter starts
 * empty, and each occupants emission is diffed into it by number. A fetch of the user's personas
 * fills the first row if a row already exists. The add button opens a person-selection component
 * whose returned list is assigned to rows by position. Each persona change mutates the row objects
 * and then refreshes the whole list.
 */
package com.branezo.module.hotel.booking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponentCallback
import com.renrerel.kotlinx.dip2px
import com.renrerel.kotlinx.toast
import com.renrerel.recycleview.divider.HorizontalDividerItemDecoration
import com.branezo.base.BaseFragment
import com.branezo.base.baseActivity
import com.branezo.common.dao.account.Account
import com.branezo.module.hotel.R
import com.branezo.router.information.callPersonSelectActivity
import com.branezo.router.information.fetchPersonasData
import com.branezo.router.information.entity.Persona

class OccupantFragment : BaseFragment() {
    private lateinit var mViewModel: BookingViewModel
    private lateinit var mOccupantAdapter: OccupantAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.hotel_booking_rooms_occupant_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun init() {
        // Scoped to the activity rather than this fragment, so the instance outlives fragment
        // recreation while the activity lives.
        mViewModel = activity!!.let {
            ViewModelProviders.of(it).get(BookingViewModel::class.java)
        }

        // Starts with no data; rows arrive only through the occupants observer below.
        mOccupantAdapter = OccupantAdapter(null)
        mOccupantAdapter.setOnItemChildClickListener { adapter, view, i ->
            when (view.id) {
                R.id.tvAdd -> toSelectPerson()
                R.id.tvDelete -> {
                    // Deleting clears only the persona; the row itself stays in the list.
                    val item = mOccupantAdapter.data[i] as LayoutWrapper
                    item.persona = null
                    mOccupantAdapter.notifyDataSetChanged()
                }
            }
        }

        val view = this.view!!.findViewById<RecyclerView>(R.id.occupantRecyclerView).apply {
            isFocusableInTouchMode = false
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context)
            adapter = mOccupantAdapter
            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(this.context)
                    .drawable(R.drawable.base_divider_1px)
                    .margin(dip2px(this, 20), dip2px(this, 20))
                    .size(1)
                    .build()
            )
        }

        // Tied to the view's lifecycle so updates stop when the view is destroyed; null emissions
        // are ignored.
        mViewModel.occupants.observe(viewLifecycleOwner, Observer { datas ->
            datas?.let {
                updateOccupant(it)
            }
        })

        initPerson()
    }

    // Pre-fills the first occupant with the user's default persona, or the first one available.
    private fun initPerson() {
        Account.user()?.let {
            fetchPersonasData(it.ID).callAsyncCallbackOnMainThread(object : IComponentCallback {
                override fun onResult(cc: CC?, result: CCResult) {
                    result.let {
                        if (it.isSuccess) {
                            val datas = it.getDataItem<List<Persona>>("RESULT_DATA")
                            // The default persona wins, otherwise the first one; an empty list
                            // leaves every row untouched.
                            val data = datas.firstOrNull { it.IsDefault } ?: datas.firstOrNull()
                            data?.let {
                                // If occupants have not been emitted yet the adapter is empty and
                                // the fetched persona is dropped.
                                if (mOccupantAdapter.data.size > 0) {
                                    (mOccupantAdapter.data[0] as LayoutWrapper).persona = it
                                    mOccupantAdapter.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    private fun toSelectPerson() {
        val user = Account.user()
        // Without a logged-in user the selector is not opened and only a toast is shown.
        user ?: run {
            toast("你还未登陆!")
            return
        }

        // The personas already chosen, in row order, are handed to the selector; empty rows are
        // skipped.
        val selected = mOccupantAdapter.data.mapNotNull { (it as LayoutWrapper).persona }

        baseActivity()?.callPersonSelectActivity(
            user.ID,
            selected
        )?.callAsyncCallbackOnMainThread(object : IComponentCallback {
            override fun onResult(cc: CC?, result: CCResult) {
                result.let {
                    if (it.isSuccess) {
                        val persona = it.getDataItem<List<Persona>>("RESULT_DATA")
                        // The result is mapped by index: with 3 rows and 2 returned personas, rows
                        // 0 and 1 are replaced and row 2 keeps its old persona; personas beyond
                        // the row count are ignored.
                        mOccupantAdapter.data.forEachIndexed { index, wrapper ->
                            (wrapper as LayoutWrapper).apply {
                                if (index < persona.size) {
                                    this.persona = persona[index]
                                }
                            }
                        }
                        mOccupantAdapter.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    private fun updateOccupant(datas: List<LayoutWrapper>) {
        val oldData = mOccupantAdapter.data
        val oldSize = oldData.size
        val newSize = datas.size
        // The old list and its size are read here, before setDataWithoutNotify replaces the adapter's data.
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Rows are matched by number, so a row whose number survives counts as kept or
                // moved rather than removed and reinserted.
                return (oldData[oldItemPosition] as LayoutWrapper).number == datas[newItemPosition].number
            }

            override fun getOldListSize() = oldSize

            override fun getNewListSize() = newSize

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Always false, so every matched row is rebound as changed.
                return false
            }
        })
        // The data is swapped without notifying, and then the diff dispatches the exact insert,
        // remove, move and change events.
        mOccupantAdapter.setDataWithoutNotify(datas.toMutableList())
        diff.dispatchUpdatesTo(mOccupantAdapter)
    }
}
