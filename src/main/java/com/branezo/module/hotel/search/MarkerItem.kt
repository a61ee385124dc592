/*
 * Wraps one hotel record as a map clustering item whose position comes from the record's
 * coordinates and whose marker icon is built on demand. Each icon request inflates a fresh marker
 * layout showing the hotel name, tinted when the item is checked. If the weakly held context has
 * been collected, a fixed drawable is returned instead.
 */
package com.branezo.module.hotel.search

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.TextView
import com.baidu.mapapi.clusterutil.clustering.ClusterItem
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.model.LatLng
import com.branezo.module.hotel.R
import com.branezo.module.hotel.search.api.HotelEntity
import java.lang.ref.WeakReference

class MarkerItem(
    private val weakContext: WeakReference<Context>,
    val entity: HotelEntity
) : ClusterItem {
    /**
     * Built once at construction, so every getPosition call returns this same instance.
     */
    private val position: LatLng = LatLng(entity.latitude, entity.longitude)
    override fun getPosition(): LatLng = position

    override fun getBitmapDescriptor(): BitmapDescriptor {
        val context = weakContext.get()
        return if (context == null) {
            // Context is gone, so the marker view can't be inflated; use a static icon instead
            BitmapDescriptorFactory.fromResource(R.drawable.hotel_ic_home_detail_metro)
        } else {
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.hotel_search_marker_layout_normal, null, false)
            val textView = view.findViewById<TextView>(R.id.tvText)
            textView.text = entity.name
            // The tint applies only when checked; an unchecked item keeps the layout's own
            // background because a new view is inflated on every call.
            if (isChecked) {
                textView.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#E4723A"))
            }
            BitmapDescriptorFactory.fromView(view)
        }
    }

    /**
     * Read only when a descriptor is built, so toggling it does not change an icon already
     * created.
     */
    private var isChecked: Boolean = false

    override fun isChecked(): Boolean {
        return isChecked
    }

    fun setChecked(checked: Boolean) {
        isChecked = checked
    }
}
