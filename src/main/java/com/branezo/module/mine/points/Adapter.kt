/*
 * Shows a paged list of point statements in a RecyclerView. PagedListAdapter diffs successive
 * lists with DIFF_CALLBACK, matching rows by ID and rebinding a row when its item no longer equals
 * the old one. onBindViewHolder asks the paged list to load around the bound position, then passes
 * the item, if present, to MyViewHolder.bind. bind writes a date-and-action line, a second date
 * and a signed, coloured point amount.
 */
package com.branezo.module.mine.points

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.renrerel.utils.date.DateStyle
import com.renrerel.utils.date.DateUtils
import com.branezo.module.mine.R

class Adapter() : PagedListAdapter<PointStatement, Adapter.MyViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PointStatement>() {
            override fun areItemsTheSame(oldItem: PointStatement, newItem: PointStatement): Boolean {
                // Identity is the ID alone, so an item whose other fields change keeps its row,
                // and areContentsTheSame decides whether to rebind it.
                return oldItem.ID == newItem.ID
            }

            override fun areContentsTheSame(oldItem: PointStatement, newItem: PointStatement): Boolean {
                // Relies on PointStatement's equals, so a changed field triggers a rebind only if
                // equals compares that field.
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.mine_points_list_item, parent, false)
        return MyViewHolder(v)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        try {
            // Lets the paged list fetch data near this position. Any exception is swallowed so
            // binding still continues.
            currentList?.loadAround(position)
        } catch (e: Exception) {
        }

        currentList?.let {
            run {
                // A null entry skips bind, so the recycled holder keeps whatever it showed before.
                it[position]?.let { thirdFeedbackType ->
                    holder.bind(thirdFeedbackType)
                }
            }
        }
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Lazy lookups run findViewById once per holder, on the first bind, instead of on every
         * bind.
         */
        private val tvDescribe: TextView by lazy { itemView.findViewById<TextView>(R.id.tvDescribe) }
        private val tvDate: TextView by lazy { itemView.findViewById<TextView>(R.id.tvDate) }
        private val tvPoints: TextView by lazy { itemView.findViewById<TextView>(R.id.tvPoints) }

        fun bind(p: PointStatement) {
            tvDescribe.text = String.format("%s %s", DateUtils.dateToString(p.addTime, DateStyle.YYYY_MM_DD_CN), p.actionName)

            tvDate.text = DateUtils.dateToString(p.addTime, DateStyle.YYYY_MM_DD_EN)

            // Type 1 is shown with "+" in #EF373B, and every other type with "-" in #4AB14B. For
            // example, type 1 with pointsMoney 20 shows "+20", while type 2 with pointsMoney 5
            // shows "-5".
            val t = if (p.type == 1) "+" else "-"
            val strColor = if (p.type == 1) "#EF373B" else "#4AB14B"
            val color = Color.parseColor(strColor)
            val spannablePoints = SpannableStringBuilder()
            val colorSpan = ForegroundColorSpan(color)
            // index is always 0 because the builder is new, so the span covers the whole amount
            // text.
            val index = spannablePoints.length
            spannablePoints.append(String.format("%s%d", t, p.pointsMoney))
            spannablePoints.setSpan(
                colorSpan,
                index,
                spannablePoints.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            tvPoints.text = spannablePoints

        }
    }
}
