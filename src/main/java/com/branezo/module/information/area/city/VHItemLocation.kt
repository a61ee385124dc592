/*
 * Renders the located-city row as one styled line: a fixed label in one colour, then the city name
 * in a darker bold style. Only the area code is kept from ItemLocation. A tap resolves it to a
 * City through Information.cityByAreaCode and posts EventOnCitySelected only when a city comes
 * back.
 */
package com.branezo.module.information.area.city

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.branezo.common.dao.information.Information
import com.branezo.module.information.R

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

class VHItemLocation(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val tvCityName = itemView.findViewById<TextView>(R.id.tvCityName)

    /**
     * Null until the first bind. After that it holds ItemLocation's adcode as given, and the click
     * listener hands it unchanged to the lookup.
     */
    private var adCode: String? = null

    init {
        itemView.setOnClickListener {
            val city = Information.cityByAreaCode(adCode)
            city?.let {
                Timber.e(it.name)
                EventBus.getDefault().post(EventOnCitySelected(it))
            }
        }
    }

    fun bind(data: ItemLocation) {
        adCode = data.adcode
        val span = SpannableStringBuilder()
        var color = ForegroundColorSpan(Color.parseColor("#505050"))
        var start = span.length
        span.append("定位城市：")
        span.setSpan(color, start, span.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        val spans = arrayOf<Any>(
            ForegroundColorSpan(Color.parseColor("#333333")),
            StyleSpan(Typeface.BOLD)
        )
        // The spans run from start to the current end. The label is five characters, so with a
        // three-character city the colour and bold spans cover 5 to 8. INCLUSIVE_EXCLUSIVE keeps
        // them off any text later appended at the end.
        start = span.length
        span.append(data.locationCity)
        spans.forEach { span.setSpan(it, start, span.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE) }

        tvCityName.text = SpannedString(span)
    }

    companion object {
        fun create(parent: ViewGroup): VHItemLocation {
            return VHItemLocation(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.information_city_item_location_city, parent, false)
            )
        }
    }
}
