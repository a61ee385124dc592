// Stand-in for the Baidu map marker-clustering utility (com.baidu.mapapi.clusterutil). Items closer
// than 100 pixels at the map's zoom (same grid cell) form a cluster; clusters of fewer than 4 items
// are drawn as one marker per item. cluster() redraws; a zoom change re-clusters when the map settles.
package com.baidu.mapapi.clusterutil.clustering

import android.content.Context
import com.baidu.mapapi.clusterutil.clustering.view.DefaultClusterRenderer
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.Marker
import kotlin.math.PI
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sin

class ClusterManager<T : ClusterItem>(context: Context?, private val map: BaiduMap) :
    BaiduMap.OnMarkerClickListener, BaiduMap.OnMapStatusChangeListener {

    interface OnClusterClickListener<T : ClusterItem> {
        fun onClusterClick(cluster: Cluster<T>): Boolean
    }

    interface OnClusterItemClickListener<T : ClusterItem> {
        fun onClusterItemClick(item: T): Boolean
    }

    private val items = ArrayList<T>()
    private var clusterClickListener: OnClusterClickListener<T>? = null
    private var itemClickListener: OnClusterItemClickListener<T>? = null
    private var clusteredAtZoom = Float.NaN

    val defaultClusterRenderer = DefaultClusterRenderer<T>(map)

    fun setOnClusterClickListener(listener: OnClusterClickListener<T>) {
        clusterClickListener = listener
    }

    fun setOnClusterItemClickListener(listener: OnClusterItemClickListener<T>) {
        itemClickListener = listener
    }

    fun addItems(items: Collection<T>) {
        this.items.addAll(items)
    }

    fun clearItems() {
        items.clear()
    }

    /**
     * This stub groups and redraws at once on the calling thread, while the library clusters in a
     * background task and renders afterwards.
     */
    fun cluster() {
        val zoom = map.mapStatus.zoom
        clusteredAtZoom = zoom
        // Mercator pixels at this zoom: the world is 256 * 2^zoom pixels square.
        val world = 256 * 2.0.pow(zoom.toDouble())
        val cells = LinkedHashMap<Pair<Long, Long>, MutableList<T>>()
        for (item in items) {
            val p = item.getPosition()
            val x = (p.longitude + 180) / 360 * world
            val s = sin(p.latitude * PI / 180)
            val y = (0.5 - ln((1 + s) / (1 - s)) / (4 * PI)) * world
            // Grouping is by fixed grid cell, so two items a pixel apart across a cell border stay
            // apart, while the library groups by distance around each item.
            cells.getOrPut(floor(x / CELL).toLong() to floor(y / CELL).toLong()) { ArrayList() }.add(item)
        }
        defaultClusterRenderer.render(cells.values.map { Cluster(it) }, MIN_CLUSTER_SIZE)
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        defaultClusterRenderer.getItem(marker)?.let { return itemClickListener?.onClusterItemClick(it) ?: false }
        defaultClusterRenderer.getCluster(marker)?.let { return clusterClickListener?.onClusterClick(it) ?: false }
        return false
    }

    override fun onMapStatusChangeStart(mapStatus: MapStatus) {
    }

    override fun onMapStatusChangeStart(mapStatus: MapStatus, reason: Int) {
    }

    override fun onMapStatusChange(mapStatus: MapStatus) {
    }

    override fun onMapStatusChangeFinish(mapStatus: MapStatus) {
        if (mapStatus.zoom != clusteredAtZoom) cluster()
    }

    private companion object {
        const val CELL = 100.0
        const val MIN_CLUSTER_SIZE = 4
    }
}
