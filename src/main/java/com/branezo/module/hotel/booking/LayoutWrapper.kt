/*
 * Pairs a display number with a Persona, which stays null until one is assigned.
 */
package com.branezo.module.hotel.booking

import com.branezo.router.information.entity.Persona

data class LayoutWrapper(
    val number: String,
    var persona: Persona? = null
)
