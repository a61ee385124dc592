/*
 * A product filter bar that pairs a row of tab views with a drop-down list of sort options and a
 * mask, and hosts a caller-supplied content view beneath them. Tapping the comprehensive tab
 * slides the sort list in and fades the mask in. Tapping any other tab selects it, clears the
 * chosen sort option, then dismisses the list one short delay later. Choosing a sort option
 * highlights it and reselects the comprehensive tab, which also closes the list. mLastTab and
 * mLastSortTypeView hold the current selection, so at most one tab and one sort option are marked
 * at a time.
 */
package com.branezo.module.mall.product.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.branezo.module.mall.R

/**
 * @desc 筛选工具栏
 */
class FilterMenu : ConstraintLayout {

    /**
     * These lazy lookups resolve on first access, which happens only after init() has inflated the
     * layout into this view. Reading one before the inflate would find no view.
     */
    private val contentContainer: FrameLayout by lazy { findViewById(R.id.contentContainer) }

    private val layoutMenu: View by lazy { findViewById(R.id.layoutMenu) }
    private val tvComprehensive: TextView by lazy { findViewById(R.id.tvComprehensive) }
    private val tvSales: TextView by lazy { findViewById(R.id.tvSales) }
    private val tvNew: TextView by lazy { findViewById(R.id.tvNew) }
    private val tvDiscounts: TextView by lazy { findViewById(R.id.tvDiscounts) }
    private val sortTypeGroup: LinearLayout by lazy { findViewById(R.id.sortTypeGroup) }
    private val mask: View by lazy { findViewById(R.id.mask) }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }


    /**
     * The initializers below run before any constructor body, so init() sees mLastTab and
     * mLastSortTypeView already set to null.
     */
    private lateinit var tvComprehensiveRanking: TextView
    private lateinit var tvPriceAscending: TextView
    private lateinit var tvPriceDescending: TextView
    private var mLastTab: View? = null
    private var mLastSortTypeView: TextView? = null

    private fun init() {
        inflate(context, R.layout.mall_product_filter_menu, this)

        // A clickable view consumes touches, so taps on the bar or mask do not fall through to
        // views underneath.
        isClickable = true

        tvComprehensive.setOnClickListener { toggle() }

        tvSales.setOnClickListener {
            selectedTab(it)
            clearSortType()
        }

        tvNew.setOnClickListener {
            selectedTab(it)
            clearSortType()
        }

        tvDiscounts.setOnClickListener {
            selectedTab(it)
            clearSortType()
        }

        // The lazy fields above are assigned here instead, because init() has already inflated the
        // layout that holds these views.
        tvComprehensiveRanking = findViewById(R.id.tvComprehensiveRanking)
        tvPriceAscending = findViewById(R.id.tvPriceAscending)
        tvPriceDescending = findViewById(R.id.tvPriceDescending)

        tvComprehensiveRanking.setOnClickListener { selectedSortType(it as TextView, "综合排序") }
        tvPriceAscending.setOnClickListener {
            selectedSortType(
                it as TextView,
                "价格升序"
            )
        }
        tvPriceDescending.setOnClickListener {
            selectedSortType(
                it as TextView,
                "价格降序"
            )
        }

        // Starts with comprehensive ranking highlighted and the comprehensive tab selected. The
        // dismiss posted by selectedTab returns at once unless the list is visible.
        selectedSortType(tvComprehensiveRanking, "综合排序")
    }

    private fun toggle() {
        // Only opens the list. A tap while the list is already visible returns early, so the
        // animation is not restarted.
        if (sortTypeGroup.visibility == View.VISIBLE) {
            return
        }
        // The list starts one full height of itself above its final position (-1) and moves down
        // to its place (0).
        val translateAnimation =
            TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0F,
                TranslateAnimation.RELATIVE_TO_SELF, 0F,
                TranslateAnimation.RELATIVE_TO_SELF, -1F,
                TranslateAnimation.RELATIVE_TO_SELF, 0F
            )
        translateAnimation.duration = 300

        if (sortTypeGroup.visibility != View.VISIBLE) {
            sortTypeGroup.visibility = View.VISIBLE
        }
        sortTypeGroup.startAnimation(translateAnimation)


        val alphaAnimation = AlphaAnimation(0f, 1f)
        alphaAnimation.duration = 300
        mask.startAnimation(alphaAnimation)
        if (mask.visibility != View.VISIBLE) {
            mask.visibility = View.VISIBLE
        }
    }

    private fun dismiss() {
        if (sortTypeGroup.visibility != View.VISIBLE) {
            return
        }
        // The reverse of the opening slide: from its place (0) up by its own height (-1).
        val translateAnimation =
            TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0F,
                TranslateAnimation.RELATIVE_TO_SELF, 0F,
                TranslateAnimation.RELATIVE_TO_SELF, 0F,
                TranslateAnimation.RELATIVE_TO_SELF, -1F
            )
        translateAnimation.duration = 300
        if (sortTypeGroup.visibility != View.GONE) {
            sortTypeGroup.visibility = View.GONE
        }
        sortTypeGroup.startAnimation(translateAnimation)


        val alphaAnimation = AlphaAnimation(1f, 0f)
        alphaAnimation.duration = 300
        mask.startAnimation(alphaAnimation)
        if (mask.visibility != View.GONE) {
            mask.visibility = View.GONE
        }
    }

    private fun selectedTab(view: View) {
        mLastTab?.isSelected = false
        mLastTab = view
        mLastTab?.isSelected = true
        // The dismiss is posted to run after the current click has been handled. It waits 16 ms
        // instead of running inline.
        postDelayed({ dismiss() }, 16)
    }

    private fun selectedSortType(textView: TextView, text: String) {
        mLastSortTypeView?.apply {
            paint.isFakeBoldText = false
            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
        textView.apply {
            paint.isFakeBoldText = true
            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.mall_ic_filter_selected, 0)
        }
        mLastSortTypeView = textView
        // Choosing a sort option therefore marks the comprehensive tab and also schedules the list
        // to close.
        selectedTab(tvComprehensive)
    }

    /**
     * Used by the other tabs. Afterward no sort option is highlighted until one is picked again.
     */
    private fun clearSortType() {
        mLastSortTypeView?.apply {
            paint.isFakeBoldText = false
            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
        mLastSortTypeView = null
    }

    /**
     * Replaces any existing child, so the container holds at most the one view passed in. That
     * view is sized to fill the container.
     */
    fun setContentView(view: View) {
        if (contentContainer.childCount > 0) {
            contentContainer.removeAllViews()
        }

        view.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        contentContainer.addView(view)
    }
}
