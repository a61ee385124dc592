/*
 * Shows one traffic landmark row: create inflates the layout, and bind picks an icon from
 * trafficType, then copies the nested info's name and explanation into two TextViews. Each view is
 * found lazily on first use and cached, so rebinding a reused row only swaps content.
 */
package com.branezo.module.hotel.home.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.branezo.module.hotel.R

class VHTrafficLandmark(itemView: View) : VHBase<TrafficLandmark>(itemView) {
    private val tvDistance by lazy {
        itemView.findViewById<TextView>(R.id.tvDistance)
    }
    private val tvName by lazy {
        itemView.findViewById<TextView>(R.id.tvName)
    }
    private val imageView by lazy {
        itemView.findViewById<ImageView>(R.id.image)
    }

    /**
     * Only these three trafficType strings set an icon; any other value clears imageView.
     */
    override fun bind(data: TrafficLandmark) {
        // Icon by traffic type: metro station, train station, airport
        when (data.trafficType) {
            "地铁站" -> imageView.setImageResource(R.drawable.hotel_ic_home_detail_metro)
            "火车站" -> imageView.setImageResource(R.drawable.hotel_ic_home_detail_train)
            "机场" -> imageView.setImageResource(R.drawable.hotel_ic_home_detail_airport)
            else -> imageView.setImageDrawable(null)
        }
        // Both texts are set on every bind, so a reused row keeps no text from its last item.
        tvName.text = data.info.trafficName
        tvDistance.text = data.info.trafficExplain
    }

    companion object {

        /**
         * The view is inflated unattached; the caller adds it to parent.
         */
        fun create(parent: ViewGroup): VHTrafficLandmark
                = VHTrafficLandmark(
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.hotel_intro_detail_item_traffic_landmark, parent, false)
        )

    }
}
