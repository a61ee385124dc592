package com.branezo.module.information.area.api

/**
 * 地区信息
 *
 */
data class Regions(val provinces: List<JsonProvince>)
