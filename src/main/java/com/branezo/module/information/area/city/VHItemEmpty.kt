/*
 * Supplies a holder whose view is a bare ViewStub, an invisible zero-sized view, so the row takes
 * no space and shows nothing.
 */
package com.branezo.module.information.area.city

import android.view.View
import android.view.ViewGroup
import android.view.ViewStub

import androidx.recyclerview.widget.RecyclerView

class VHItemEmpty(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        fun create(parent: ViewGroup): VHItemEmpty {
            return VHItemEmpty(
                ViewStub(parent.context)
            )
        }
    }
}
