// Stand-in for the Baidu map marker-clustering utility (com.baidu.mapapi.clusterutil): puts the
// clusters on the map as markers, an item's own icon or a disc with the cluster's size.
package com.baidu.mapapi.clusterutil.clustering.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.baidu.mapapi.clusterutil.clustering.Cluster
import com.baidu.mapapi.clusterutil.clustering.ClusterItem
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions

class DefaultClusterRenderer<T : ClusterItem> internal constructor(private val map: BaiduMap) {
    private val itemMarkers = LinkedHashMap<T, Marker>()
    private val clusterMarkers = LinkedHashMap<Marker, Cluster<T>>()

    fun getMarker(item: T?): Marker? = itemMarkers[item]

    internal fun getItem(marker: Marker): T? = itemMarkers.entries.firstOrNull { it.value === marker }?.key

    internal fun getCluster(marker: Marker): Cluster<T>? = clusterMarkers[marker]

    internal fun render(clusters: List<Cluster<T>>, minClusterSize: Int) {
        // Every marker is removed and added again on each render, with no animation or marker
        // reuse, unlike the library's renderer.
        itemMarkers.values.forEach { it.remove() }
        clusterMarkers.keys.forEach { it.remove() }
        itemMarkers.clear()
        clusterMarkers.clear()
        for (cluster in clusters) {
            if (cluster.size < minClusterSize) {
                cluster.items.forEach {
                    itemMarkers[it] = map.addOverlay(MarkerOptions().position(it.getPosition()).icon(it.getBitmapDescriptor())) as Marker
                }
            } else {
                clusterMarkers[map.addOverlay(MarkerOptions().position(cluster.position).icon(countIcon(cluster.size))) as Marker] = cluster
            }
        }
    }

    private fun countIcon(count: Int) = BitmapDescriptorFactory.fromBitmap(Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888).also {
        val canvas = Canvas(it)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0x33, 0x99, 0xCC) }
        canvas.drawCircle(40f, 40f, 40f, paint)
        paint.color = Color.WHITE
        paint.textSize = 32f
        paint.textAlign = Paint.Align.CENTER
        // The disc shows the exact count, while the library rounds large counts down to buckets
        // such as 10+.
        canvas.drawText(count.toString(), 40f, 52f, paint)
    })
}
