package com.renrerel.kotlinx.map

/**
amapuri://route/plan/?sourceApplication= 调用应用包名
&sid= 起点POI ID 建议填写，非必填项
&slat= 起点纬度
&slon= 起点经度
&sname= 起点名称
&did= 目标点POI ID 建议填写，非必填项
&dlat= 终点纬度
&dlon= 终点经度
&dname= 终点名称
&dev=0 起终点坐标是否为加密坐标
0：GPS坐标
1：非GPS坐标
&t=0 路径规划方案
0：返回常用路线
1：返回距离短
2：返回无高速
4：返回少收费
&showType=1 0：webapp模式
1：原生地图模式（点击“开始导航”进入高德地图进行导航）
*/

class AmapRoute {

    /**
     * sid defaults to null, so build(name) resolves here with the start POI ID left out. The URI
     * format marks that ID as optional.
     */
    fun build(sourceApplication : String , sid : String? = null){
    }


    fun build(){

    }


    /** 调用应用包名 */
    lateinit var sourceApplication : String

    /** 起点POI ID 建议填写，非必填项 */
    var sid: String? = null

    /** 起点纬度  */
    var slat: Double? = null

    /** 起点经度 */
    var slon: Double? = null

    /** 起点名称 */
    var sname: String? = null

    /** 目标点POI ID 建议填写，非必填项 */
    var did: String? = null

    /** 终点纬度 */
    var dlat: Double =0.0

    /** 路径规划方案 */
    lateinit var route:String

}
