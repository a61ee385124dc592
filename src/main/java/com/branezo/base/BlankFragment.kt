/*
 * Placeholder fragment whose view is an empty Space, so it takes part in fragment transactions
 * while drawing nothing.
 */
package com.branezo.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space

/**
 * 空白Fragment
 */
class BlankFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return Space(inflater.context)
    }
}
