// Stand-in for the Baidu map marker-clustering utility (com.baidu.mapapi.clusterutil): one point to cluster.
package com.baidu.mapapi.clusterutil.clustering

import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.model.LatLng

interface ClusterItem {
    fun getPosition(): LatLng
    fun getBitmapDescriptor(): BitmapDescriptor
    fun isChecked(): Boolean
}
