/*
 * Inflates vs_bespoke_business_custom_fragment without attaching it, which leaves attaching to the
 * fragment manager. It then runs init from onActivityCreated, after onCreateView has returned the
 * view, so requireView finds it there. init only titles the toolbar and hooks up its back button.
 */
package com.branezo.module.vipservice.bespoke.business

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.branezo.base.BaseFragment
import com.branezo.module.vipservice.R
import com.branezo.view.AppToolbar

class CustomFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.vs_bespoke_business_custom_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun init() {
        requireView().findViewById<AppToolbar>(R.id.appToolbar).init(
            "需求定制",
            object : AppToolbar.OnAppToolbarCallback {
                override fun onBackClick() {
                    // Hands back clicks to the host activity's back handling; nothing happens once
                    // the fragment is detached and activity is null.
                    activity?.onBackPressed()
                }

            }
        )
    }
}
