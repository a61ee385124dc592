/*
 * Pairs a label with a mutable selection flag that AdapterCategory uses to colour the label.
 */
package com.branezo.module.mall.main

data class CategoryWrapper(
        val text: String,
        var isSelected: Boolean = false
)
