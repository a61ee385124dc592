/*
 * A single mainland city row, placed under its pinyin section.
 */
package com.branezo.module.information.area.city

import com.branezo.common.dao.information.City

class ItemCity(val city: City) : Item(Item.TypeCity)
