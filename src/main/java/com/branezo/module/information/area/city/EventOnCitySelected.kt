package com.branezo.module.information.area.city

import com.branezo.common.dao.information.City

/**
 * 点击选择城市
 */
data class EventOnCitySelected(val city: City)
