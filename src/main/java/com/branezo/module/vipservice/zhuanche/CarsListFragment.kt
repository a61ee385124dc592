/*
 * Renders a vertical list of car rows, each with a price label built from three styled text runs.
 * init runs after the view exists, sets a linear layout manager and feeds the adapter three empty
 * strings. convert never reads its item, so the data only fixes the row count at three and every
 * row shows the same price text.
 */
package com.branezo.module.vipservice.zhuanche

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branezo.module.vipservice.R
import kotlinx.android.synthetic.main.vs_zhuanche_cars_list_fragment.*

class CarsListFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.vs_zhuanche_cars_list_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        init()
    }

    private fun init() {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        val adapter = Adapter()
        adapter.setNewData(listOf("","",""))
        recyclerView.adapter = adapter
    }

    inner class Adapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.vs_zhuanche_cars_list_item) {
        override fun convert(vh: BaseViewHolder, item: String) {
            val view : TextView = vh.getView(R.id.tvRental)

            // Price text: currency sign, amount, then the per-day suffix, each with its own color and size
            val builder = SpannableStringBuilder()
            // Each run gets its own span objects because setting a span instance that is already
            // attached moves it rather than adding a second range.
            val currencyColorSpan = ForegroundColorSpan(Color.parseColor("#E2212C"))
            // Passing true makes the size 12 dp rather than 12 pixels.
            val currencySizeSpan = AbsoluteSizeSpan(12, true)
            // len records where the next run starts, so each span covers only the text appended
            // after it: the currency sign covers 0 to 1, the amount covers 1 to 4 and the suffix
            // covers 4 to 7.
            var len = builder.length
            builder.append("¥")
            // INCLUSIVE_EXCLUSIVE gives the run's style to text inserted at its start but not to
            // text added at its end, so the next append starts unstyled.
            builder.setSpan(currencyColorSpan, len, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.setSpan(currencySizeSpan, len, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            val amountColorSpan = ForegroundColorSpan(Color.parseColor("#E2212C"))
            val amountSizeSpan = AbsoluteSizeSpan(16, true)
            len = builder.length
            builder.append("199")
            builder.setSpan(amountColorSpan, len, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.setSpan(amountSizeSpan, len, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)


            val suffixColorSpan = ForegroundColorSpan(Color.parseColor("#FF101010"))
            val suffixSizeSpan = AbsoluteSizeSpan(12, true)
            len = builder.length
            builder.append("/天起")
            builder.setSpan(suffixColorSpan, len, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.setSpan(suffixSizeSpan, len, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            view.text = builder
        }
    }
}
