/*
 * One row holding all hot cities together, after its header.
 */
package com.branezo.module.information.area.city

import com.branezo.common.dao.information.City

class ItemHotCities(val cities: List<City>) : Item(Item.TypeHotCities)
