// Stand-in for the Baidu map SDK's TextureMapView (com.baidu.mapapi): a plain View that draws no map but keeps its BaiduMap.
package com.baidu.mapapi.map

import android.content.Context
import android.util.AttributeSet
import android.view.View

class TextureMapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    val map: BaiduMap = BaiduMap(this)

    var isZoomControlsShown = true
        private set

    fun showZoomControls(show: Boolean) {
        isZoomControlsShown = show
    }

    fun onResume() {}

    fun onPause() {}

    fun onDestroy() {
        map.clear()
        map.setOnMarkerClickListener(null)
        map.setOnMapStatusChangeListener(null)
    }
}
