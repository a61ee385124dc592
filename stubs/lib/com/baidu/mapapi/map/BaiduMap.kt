// Stand-in for the Baidu map SDK (com.baidu.mapapi): the map model behind a MapView. It keeps the
// overlays, the status and the listeners but draws nothing. Status changes take effect at once; the
// change listener hears of them on the main thread afterwards, as after an animation. Tests can
// read `overlays` and press a marker with `clickMarker`.
package com.baidu.mapapi.map

import android.os.Handler
import android.os.Looper
import com.baidu.mapapi.model.LatLng

class BaiduMap internal constructor(private val view: android.view.View) {
    private val handler = Handler(Looper.getMainLooper())
    private val overlayList = ArrayList<Overlay>()
    private var markerClickListener: OnMarkerClickListener? = null
    private var statusChangeListener: OnMapStatusChangeListener? = null

    var mapStatus: MapStatus = MapStatus.Builder().build()
        private set

    var isMyLocationEnabled = false
        private set
    var locationData: MyLocationData? = null
        private set

    val overlays: List<Overlay>
        get() = overlayList.toList()

    interface OnMarkerClickListener {
        fun onMarkerClick(marker: Marker): Boolean
    }

    interface OnMapStatusChangeListener {
        fun onMapStatusChangeStart(mapStatus: MapStatus)
        fun onMapStatusChangeStart(mapStatus: MapStatus, reason: Int)
        fun onMapStatusChange(mapStatus: MapStatus)
        fun onMapStatusChangeFinish(mapStatus: MapStatus)

        companion object {
            const val REASON_GESTURE = 1
            const val REASON_API_ANIMATION = 2
            const val REASON_DEVELOPER_ANIMATION = 3
        }
    }

    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) {
        markerClickListener = listener
    }

    fun setOnMapStatusChangeListener(listener: OnMapStatusChangeListener?) {
        statusChangeListener = listener
    }

    fun addOverlay(options: OverlayOptions): Overlay {
        val overlay = options.create()
        overlay.map = this
        overlayList.add(overlay)
        return overlay
    }

    internal fun removeOverlay(overlay: Overlay) {
        overlayList.remove(overlay)
        overlay.map = null
    }

    fun clear() {
        overlayList.toList().forEach { removeOverlay(it) }
    }

    fun setMapStatus(update: MapStatusUpdate) = change(update)

    fun animateMapStatus(update: MapStatusUpdate) = change(update)

    fun setMyLocationEnabled(enabled: Boolean) {
        isMyLocationEnabled = enabled
    }

    fun setMyLocationData(data: MyLocationData) {
        locationData = data
    }

    /** What the user's tap on [marker] does: the marker click listener decides. */
    fun clickMarker(marker: Marker): Boolean = markerClickListener?.onMarkerClick(marker) ?: false

    /** What a user's drag does: the map centres on [target], the status listener hears it as a gesture. */
    fun dragTo(target: LatLng) {
        mapStatus = MapStatus.Builder().target(target).zoom(mapStatus.zoom).build()
        notifyChange(OnMapStatusChangeListener.REASON_GESTURE)
    }

    private fun change(update: MapStatusUpdate) {
        mapStatus = update.apply(mapStatus, view.width, view.height)
        notifyChange(OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION)
    }

    private fun notifyChange(reason: Int) {
        val status = mapStatus
        handler.post {
            statusChangeListener?.apply {
                onMapStatusChangeStart(status, reason)
                onMapStatusChangeStart(status)
                onMapStatusChange(status)
                onMapStatusChangeFinish(status)
            }
        }
    }
}
