/*
 * Row type codes shared by both city lists; each subclass fixes its code, which the fragments
 * compare when sizing dividers and grid spans.
 */
package com.branezo.module.information.area.city

import androidx.annotation.IntDef

open class Item(val type: Int) {
    companion object {
        const val TypeSection = 0
        const val TypeLocation = 1
        const val TypeHotCities = 2
        const val TypeCity = 3
        const val TypeInternationalCity = 4
    }

    /**
     * Source-only, so lint can check ints against these five codes.
     */
    @IntDef(TypeSection, TypeLocation, TypeHotCities, TypeCity, TypeInternationalCity)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
}
