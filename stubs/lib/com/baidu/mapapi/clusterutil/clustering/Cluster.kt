// Stand-in for the Baidu map marker-clustering utility (com.baidu.mapapi.clusterutil): items drawn as one marker.
package com.baidu.mapapi.clusterutil.clustering

import com.baidu.mapapi.model.LatLng

class Cluster<T : ClusterItem> internal constructor(val items: Collection<T>) {
    val size: Int
        get() = items.size

    val position: LatLng
        get() = LatLng(items.sumOf { it.getPosition().latitude } / size, items.sumOf { it.getPosition().longitude } / size)
}
