/*
 * Binds each LayoutWrapper to an occupant row that shows its number and then either an add control
 * or the persona's name, a masked ID card number and a delete control. Add and delete clicks are
 * registered as child clicks, so the adapter's item child click listener receives them.
 */
package com.branezo.module.hotel.booking

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.text.HtmlCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branezo.module.hotel.R

class OccupantAdapter(data: MutableList<LayoutWrapper>?) : BaseQuickAdapter<LayoutWrapper, BaseViewHolder>(
    R.layout.hotel_check_in_person_item, data
) {
    /**
     * Swaps the backing list without notifying, so the caller must refresh the list itself or
     * stale rows stay on screen.
     */
    fun setDataWithoutNotify(newData: MutableList<LayoutWrapper>) {
        this.mData = newData
    }

    override fun convert(vh: BaseViewHolder, wrapper: LayoutWrapper) {
        val tvAdd: TextView = vh.getView(R.id.tvAdd)
        val tvDelete: TextView = vh.getView(R.id.tvDelete)
        val tvCheckInIndex: TextView = vh.getView(R.id.tvCheckInIndex)

        val tvNameIdCard: TextView = vh.getView(R.id.tvNameIdCard)

        vh.addOnClickListener(R.id.tvAdd)
        vh.addOnClickListener(R.id.tvDelete)

        tvCheckInIndex.text = Html.fromHtml(String.format(tvCheckInIndex.context.getString(R.string.hotel_check_in_person_index), wrapper.number))

        val persona = wrapper.persona
        if (persona != null) {
            // Both branches set all three views because a recycled holder keeps the previous row's
            // visibility; each is changed only when it differs.
            if (tvAdd.visibility != View.GONE) {
                tvAdd.visibility = View.GONE
            }

            if (tvNameIdCard.visibility != View.VISIBLE) {
                tvNameIdCard.visibility = View.VISIBLE
            }

            if (tvDelete.visibility != View.VISIBLE) {
                tvDelete.visibility = View.VISIBLE
            }

            // Mask the last six digits of the ID card number
            val idc = persona.IDCardNo.substring(0, (persona.IDCardNo.length - 6).coerceAtLeast(0))
            // Keeps all but the last six characters and appends six asterisks, so an 18-character
            // number keeps 12, and one of six or fewer becomes just six asterisks.
            val zero = (1..6).joinToString("") { "*" }
            val idCardNo = idc + zero
            // The name is HTML-escaped before it is placed into the HTML template.
            tvNameIdCard.text = HtmlCompat.fromHtml(String.format(tvNameIdCard.context.getString(R.string.hotel_check_in_person_name_idcard), TextUtils.htmlEncode(persona.name), idCardNo), HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            if (tvAdd.visibility != View.VISIBLE) {
                tvAdd.visibility = View.VISIBLE
            }

            if (tvDelete.visibility != View.GONE) {
                tvDelete.visibility = View.GONE
            }

            if (tvNameIdCard.visibility != View.GONE) {
                tvNameIdCard.visibility = View.GONE
            }
        }
    }
}
