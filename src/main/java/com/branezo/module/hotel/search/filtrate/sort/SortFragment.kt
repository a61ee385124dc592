/*
 * Shows a radio group of sort options and turns the checked button into a SortType, which it
 * stores in the activity-scoped HotelSearchViewModel before asking the parent set through
 * setParentMethods whether to dismiss. init runs from onActivityCreated, once the view exists. It
 * installs the checked-change listener before checking r1, so that first check also runs the
 * listener: r1 gets the check mark, the type is set, and the parent is asked to dismiss if it is
 * already attached. onClick covers taps on a button that is already checked, because such taps
 * fire no checked-change event.
 */
package com.branezo.module.hotel.search.filtrate.sort

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.children
import androidx.lifecycle.ViewModelProviders
import com.branezo.base.BaseFragment
import com.branezo.module.hotel.R
import com.branezo.module.hotel.search.api.HotelSearchViewModel
import com.branezo.module.hotel.search.filtrate.IParentMethods

class SortFragment : BaseFragment(), View.OnClickListener {

    /**
     * Assigned only in init, so reading it before onActivityCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mHotelSearchViewModel: HotelSearchViewModel
    /**
     * Every call goes through ?., so until setParentMethods runs, no dismiss request is made.
     */
    private var mParentMethods: IParentMethods? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.hotel_search_filtrate_sort_fragment, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    /**
     * Set this before onActivityCreated, or the dismiss request from the initial r1 check is lost.
     */
    fun setParentMethods(parent: IParentMethods) {
        mParentMethods = parent
    }

    private fun init() {
        // Scoped to the activity, so other code asking the same activity for this ViewModel shares
        // the sort type. activity!! throws if the fragment is detached.
        mHotelSearchViewModel =
            activity!!.run { ViewModelProviders.of(this).get(HotelSearchViewModel::class.java) }
        requireView().findViewById<RadioGroup>(R.id.radioGroup)
            .setOnCheckedChangeListener { _, checkedId ->
                // Only the checked button shows the check mark
                requireView().findViewById<RadioGroup>(R.id.radioGroup)
                    .children.forEach { view ->
                        if (view is RadioButton) {
                            if (view.id != checkedId) {
                                view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                            } else {
                                view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    0,
                                    0,
                                    R.drawable.hotel_ic_search_filtrate_checked,
                                    0
                                )
                            }
                        }
                    }
                // The first button whose id matches wins. For example, r5 gives PRICE_ASCENDING.
                // r1, r2, r4 and any id not listed all give INTELLECT.
                val type = when (checkedId) {
                    requireView().findViewById<RadioButton>(R.id.r1).id -> SortType.INTELLECT
                    requireView().findViewById<RadioButton>(R.id.r2).id -> SortType.INTELLECT
                    requireView().findViewById<RadioButton>(R.id.r3).id -> SortType.PRAISE
                    requireView().findViewById<RadioButton>(R.id.r4).id -> SortType.INTELLECT
                    requireView().findViewById<RadioButton>(R.id.r5).id -> SortType.PRICE_ASCENDING
                    requireView().findViewById<RadioButton>(R.id.r6).id -> SortType.PRICE_DESCENDING
                    requireView().findViewById<RadioButton>(R.id.r7).id -> SortType.DISTANCE
                    else -> SortType.INTELLECT
                }
                mHotelSearchViewModel.setSortType(type)
                mParentMethods?.checkDismissIfNeed(this@SortFragment)
            }
        // Every child gets the click listener, including children that are not RadioButtons, whose
        // ids then simply never match the checked id.
        requireView().findViewById<RadioGroup>(R.id.radioGroup).children.forEach {
            it.setOnClickListener(this)
        }
        // The check must run after the listener above is set, so the r1 check mark gets drawn.
        requireView().findViewById<RadioGroup>(R.id.radioGroup)
            .check(requireView().findViewById<RadioButton>(R.id.r1).id)
        mHotelSearchViewModel.setSortType(SortType.INTELLECT)
    }

    override fun onClick(v: View) {
        // A tap on a new option has already changed the checked id through the checked-change
        // path, so this test also passes then.
        if (requireView().findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId == v.id) {
            mParentMethods?.checkDismissIfNeed(this)
        }
    }
}
