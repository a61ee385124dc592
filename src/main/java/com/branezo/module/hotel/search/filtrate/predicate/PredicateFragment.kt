/*
 * Builds a filter panel with a vertical tab strip and OK and reset buttons; init runs from
 * onActivityCreated, once the inflated layout's views exist. Each label in title becomes one tab
 * whose custom view is a TextView, and the tab listener flips that TextView's selected state so
 * the highlight follows the chosen tab. Tapping OK hands this fragment to the parent given through
 * setParentMethods, which decides whether to dismiss.
 */
package com.branezo.module.hotel.search.filtrate.predicate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renrerel.widget.VerticalTabLayout
import com.branezo.base.BaseFragment
import com.branezo.module.hotel.R
import com.branezo.module.hotel.search.filtrate.IParentMethods
import kotlinx.android.synthetic.main.hotel_search_filtrate_predicate_fragment.*

class PredicateFragment : BaseFragment() {
    // Stays null until setParentMethods is called; OK taps before then do nothing.
    private var mParentMethods: IParentMethods? = null

    // One tab per entry, in list order; index 0 is the tab selected when the panel opens.
    val title: List<String> = listOf("品牌", "床型早餐")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.hotel_search_filtrate_predicate_fragment, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun init() {
        initVerticalTabLayout()
        tvReset.setOnClickListener {

        }
        tvOk.setOnClickListener {
            mParentMethods?.checkDismissIfNeed(this)
        }
    }

    private fun initVerticalTabLayout() {
        title.forEach { name ->
            verticalTabLayout.addTab(
                verticalTabLayout.newTab()
                    .also {
                        // Inflated with no parent, so the tab layout supplies the layout params
                        // when the view is attached.
                        it.setCustomView((LayoutInflater.from(context).inflate(
                            R.layout.hotel_search_filtrate_location_vertical_tab_item,
                            null
                        ) as TextView).apply { text = name })
                    }
            )
        }
        verticalTabLayout.setOnTabSelectedListener(object : VerticalTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: VerticalTabLayout.Tab?, position: Int) {
                (tab?.customView as? TextView)?.isSelected = true
            }

            override fun onTabReleased(tab: VerticalTabLayout.Tab?, position: Int) {
                (tab?.customView as? TextView)?.isSelected = false
            }
        })
        verticalTabLayout.setSelectedTab(0)
    }

    fun setParentMethods(parent: IParentMethods) {
        mParentMethods = parent
    }

}
