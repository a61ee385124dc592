package com.branezo.module.information.invoice.bean

/**
 * An invoice title: name, tax code and kind (Options), and whether it is the chosen one.
 */
data class InVoiceTitleEntity(val name: String, val code: String, val option: Int, var isSelected: Boolean = false)
