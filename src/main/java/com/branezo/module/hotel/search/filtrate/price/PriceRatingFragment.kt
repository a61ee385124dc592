/*
 * Drives a price-range and star-rating filter panel and writes every change straight into the
 * HotelSearchViewModel shared with the host activity. The seek bar listener turns both thumb
 * values into whole amounts, labels the thumbs and posts a RangeOfPrice. The rating grid is a
 * single choice that can be turned off, tracked by mSelectedRating and posted as a HotelRating.
 * Reset clears both, and OK asks the parent given through setParentMethods whether to dismiss.
 */
package com.branezo.module.hotel.search.filtrate.price

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.branezo.base.BaseFragment
import com.branezo.module.hotel.R
import com.branezo.module.hotel.entity.HotelRating
import com.branezo.module.hotel.entity.RangeOfPrice
import com.branezo.module.hotel.search.api.HotelSearchViewModel
import com.branezo.module.hotel.search.filtrate.IParentMethods
import com.branezo.module.hotel.widget.RangeSeekBar
import kotlinx.android.synthetic.main.hotel_search_filtrate_price_rating_fragment.*

class PriceRatingFragment : BaseFragment() {
    // Scoped to the activity, so other fragments of the same activity read the same filter values.
    private lateinit var mViewModel: HotelSearchViewModel

    private var mParentMethods: IParentMethods? = null

    // Selected rating item and its adapter position, kept so its row can be redrawn when another
    // is picked; null when nothing is chosen.
    private var mSelectedRating: Pair<RatingEntity, Int>? = null

    private lateinit var mRatingAdapter: RatingAdapter

    companion object {
        /**
         * Top of the seek bar range; a right thumb at or past it is shown as 2000+ and means no
         * upper price limit.
         */
        private const val MAX_MONEY = 2001f
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.hotel_search_filtrate_price_rating_fragment, container, false)


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        init()
    }

    private fun init() {
        mViewModel = ViewModelProviders.of(activity!!).get(HotelSearchViewModel::class.java)

        tvReset.setOnClickListener {
            reset()
        }
        tvOk.setOnClickListener {
            mParentMethods?.checkDismissIfNeed(this)
        }
        initRating()
        rangeOfPriceSeekBar.setOnRangeChangedListener(object :
            RangeSeekBar.OnRangeChangedListener {
            override fun onRangeChanged(
                seekBar: RangeSeekBar?,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                // Values below 1 are read as fractions of MAX_MONEY, e.g. 0.5 gives 1000.5 and
                // 1000 after toInt; values of 1 or more are taken as amounts, so 150.7 becomes
                // 150.
                val sMinValue = if (leftValue < 1) {
                    (leftValue * MAX_MONEY)
                } else {
                    leftValue
                }.toInt()
                val sMaxValue = if (rightValue < 1) {
                    (rightValue * MAX_MONEY)
                } else {
                    rightValue
                }.toInt()

                rangeOfPriceSeekBar.setLeftProgressDescription(String.format("¥%d", sMinValue))
                rangeOfPriceSeekBar.setRightProgressDescription(
                    if (rightValue >= MAX_MONEY) "2000+" else String.format(
                        "¥%d",
                        sMaxValue
                    )
                )

                // At the top end the upper bound is sent as 0, the same upper value reset posts.
                mViewModel.setRangeOfPrice(
                    RangeOfPrice(
                        sMinValue, if (rightValue >= MAX_MONEY) 0 else sMaxValue
                    )
                )
            }

        })
        rangeOfPriceSeekBar.setRange(0f, MAX_MONEY)
        rangeOfPriceSeekBar.setValue(0f)
    }

    private fun initRating() {
        mRatingAdapter = RatingAdapter(
            listOf(
                RatingEntity(HotelRating.Rating0),
                RatingEntity(HotelRating.Rating3),
                RatingEntity(HotelRating.Rating4),
                RatingEntity(HotelRating.Rating5)
            )
        )
        // Toggles the tapped item, then clears a different earlier choice: with position 2
        // selected, tapping 1 selects 1, deselects 2 and posts Rating3; tapping 1 again deselects
        // it, sets mSelectedRating to null and posts RatingNone.
        mRatingAdapter.setOnItemClickListener { _, _, position ->
            val item = mRatingAdapter.data[position]
            item.selected = !item.selected
            mRatingAdapter.notifyItemChanged(position)
            mSelectedRating?.also {
                if (it.first == item) {
                    mSelectedRating = null
                } else {
                    it.first.selected = false
                    mRatingAdapter.notifyItemChanged(it.second)
                }
            }

            if (item.selected) {
                mSelectedRating = Pair(item, position)
            }

            mViewModel.setRating(if (item.selected) item.hotelRating else HotelRating.RatingNone)
        }
        ratingRecyclerView.apply {
            // Four columns for the four rating items, so they sit on one row.
            layoutManager = GridLayoutManager(context, 4)
            adapter = mRatingAdapter
        }
    }

    // Deselects the shown rating, moves the seek bar back to 0 and posts a 0-to-0 range and
    // RatingNone to the view model.
    private fun reset() {
        mSelectedRating?.also {
            it.first.selected = false
            mRatingAdapter.notifyItemChanged(it.second)
        }
        rangeOfPriceSeekBar.setValue(0f)
        mViewModel.setRangeOfPrice(RangeOfPrice(0, 0))
        mViewModel.setRating(HotelRating.RatingNone)
    }

    fun setParentMethods(parent: IParentMethods) {
        mParentMethods = parent
    }
}
