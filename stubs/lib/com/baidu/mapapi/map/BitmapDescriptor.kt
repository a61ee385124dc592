// Stand-in for the Baidu map SDK (com.baidu.mapapi): a marker image, a bitmap or a drawable resource.
package com.baidu.mapapi.map

import android.graphics.Bitmap

class BitmapDescriptor internal constructor(val bitmap: Bitmap?, val resourceId: Int = 0)
