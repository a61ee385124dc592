package com.branezo.module.information.area.api

/**
 * 后台返回的地区信息
 */
data class RegionsResponse(val version: Int, val regions: Regions)
