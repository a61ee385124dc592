/*
 * Drives a product sort bar that writes a numeric sortType into a ProductViewModel shared with the
 * host activity. The sales, new and discounts tabs set 4, 5 or 6 directly. The comprehensive tab
 * opens a drop-down whose three entries set 1, 2 or 3 and rename that tab. selectedTab keeps
 * exactly one tab marked and closes the drop-down. The drop-down and its mask open and close
 * together with 300 ms animations, and checkAndDismissIfNeed lets a caller close them.
 */
package com.branezo.module.mall.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProviders
import com.branezo.base.BaseFragment
import com.branezo.module.mall.R

class FilterFragment : BaseFragment() {

    /**
     * The tab now marked selected. It is null only until init makes its first selection.
     */
    private var mLastTab: View? = null
    /**
     * The drop-down entry now shown bold with the tick icon. It is null after a direct tab clears
     * it.
     */
    private var mLastSortTypeView: TextView? = null

    /**
     * Scoped to the activity, so every component asking the same activity gets this instance.
     */
    private lateinit var mViewModel: ProductViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mall_product_filter_menu_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // init calls requireView, so it can run only after onCreateView has returned the view.
        init()
    }

    private fun init() {
        // activity!! throws if the fragment is not attached.
        mViewModel = ViewModelProviders.of(activity!!).get(ProductViewModel::class.java)
        // This tab only opens or closes the drop-down and does not change sortType itself.
        requireView().findViewById<TextView>(R.id.tvComprehensive).setOnClickListener {
            toggle()
        }
        requireView().findViewById<TextView>(R.id.tvSales).setOnClickListener {
            // A direct tab selects itself and clears the tick from any drop-down entry. The
            // comprehensive tab keeps the label it was last given.
            mViewModel.sortType = 4
            selectedTab(it)
            clearSortType()
        }
        requireView().findViewById<TextView>(R.id.tvNew).setOnClickListener {
            mViewModel.sortType = 5
            selectedTab(it)
            clearSortType()
        }
        requireView().findViewById<TextView>(R.id.tvDiscounts).setOnClickListener {
            mViewModel.sortType = 6
            selectedTab(it)
            clearSortType()
        }

        requireView().findViewById<View>(R.id.mask).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.tvComprehensiveRanking).setOnClickListener {
            mViewModel.sortType = 1
            selectedSortType(it as TextView, "综合排序")

        }
        requireView().findViewById<TextView>(R.id.tvPriceAscending).setOnClickListener {
            mViewModel.sortType = 2
            selectedSortType(it as TextView, "价格升序")
        }
        requireView().findViewById<TextView>(R.id.tvPriceDescending).setOnClickListener {
            mViewModel.sortType = 3
            selectedSortType(it as TextView, "价格降序")
        }
        // This is the start state: the comprehensive ranking entry is ticked and the comprehensive
        // tab is selected. sortType is not written here.
        selectedSortType(requireView().findViewById(R.id.tvComprehensiveRanking), "综合排序")
    }

    /**
     * The drop-down's visibility is the only open or closed state, so this switches on it.
     */
    private fun toggle() {
        if (requireView().findViewById<LinearLayout>(R.id.sortTypeGroup).isVisible) {
            dismiss()
        } else {
            // The group slides down from one own height above its place to its place, and the mask
            // fades in, both over 300 ms.
            val animation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f)
            animation.duration = 300
            requireView().findViewById<LinearLayout>(R.id.sortTypeGroup).isVisible = true
            requireView().findViewById<LinearLayout>(R.id.sortTypeGroup).startAnimation(animation)
            val animation1 = AlphaAnimation(0f, 1f)
            animation1.duration = 300
            requireView().findViewById<View>(R.id.mask).startAnimation(animation1)
            requireView().findViewById<View>(R.id.mask).isVisible = true
        }
    }

    /**
     * When the group is already hidden this does nothing, so no closing animation plays twice.
     */
    private fun dismiss() {
        if (requireView().findViewById<LinearLayout>(R.id.sortTypeGroup).isVisible) {
            val animation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f)
            animation.duration = 300
            requireView().findViewById<LinearLayout>(R.id.sortTypeGroup).isVisible = false
            requireView().findViewById<LinearLayout>(R.id.sortTypeGroup).startAnimation(animation)
            val animation1 = AlphaAnimation(1f, 0f)
            animation1.duration = 300
            requireView().findViewById<View>(R.id.mask).startAnimation(animation1)
            requireView().findViewById<View>(R.id.mask).isVisible = false
        }
    }

    /**
     * Moves the selected state from the previous tab to view and always closes the drop-down.
     * Picking the same tab again leaves it selected.
     */
    private fun selectedTab(view: View) {
        mLastTab?.isSelected = false
        mLastTab = view
        mLastTab?.isSelected = true
        dismiss()
    }

    /**
     * Unmarks the previous entry and marks textView. It then copies text onto the comprehensive
     * tab and selects that tab, so picking price ascending also closes the drop-down.
     */
    private fun selectedSortType(textView: TextView, text: String) {
        mLastSortTypeView?.let { sortTypeView ->
            sortTypeView.paint.isFakeBoldText = false
            sortTypeView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
        textView.paint.isFakeBoldText = true
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.mall_ic_filter_selected, 0)
        mLastSortTypeView = textView
        // Inside run, the bare text is the parameter, because locals win over the receiver's
        // property. run returns the tab for let.
        requireView().findViewById<TextView>(R.id.tvComprehensive).run {
            this.text = text
            this
        }.let { tab -> selectedTab(tab) }
    }

    /**
     * Unlike selectedSortType, this leaves the comprehensive tab's label unchanged.
     */
    private fun clearSortType() {
        mLastSortTypeView?.let { sortTypeView ->
            sortTypeView.paint.isFakeBoldText = false
            sortTypeView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
        mLastSortTypeView = null
    }

    /**
     * Returns true only when the drop-down was open and is now closing, so a caller can treat the
     * event as handled.
     */
    fun checkAndDismissIfNeed(): Boolean {
        return if (requireView().findViewById<LinearLayout>(R.id.sortTypeGroup).isVisible) {
            dismiss()
            true
        } else {
            false
        }
    }
}
