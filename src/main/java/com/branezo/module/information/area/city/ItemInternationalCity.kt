/*
 * One international city cell, spanning one of three grid columns.
 */
package com.branezo.module.information.area.city

import com.branezo.common.dao.information.City

class ItemInternationalCity(val city: City) : Item(Item.TypeInternationalCity)
