/*
 * Start page of the business customisation flow. It inflates vs_bespoke_business_start_fragment,
 * and once onActivityCreated runs, init titles the toolbar, passes back clicks to the host
 * activity and makes tv5 navigate onward. requireView is used there because the view already
 * exists by then.
 */
package com.branezo.module.vipservice.bespoke.business

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.Navigation
import com.ruffian.library.widget.RTextView
import com.branezo.base.BaseFragment
import com.branezo.module.vipservice.R
import com.branezo.view.AppToolbar

class StartFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.vs_bespoke_business_start_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun init() {
        requireView().findViewById<AppToolbar>(R.id.appToolbar).init(
            "商务定制",
            object : AppToolbar.OnAppToolbarCallback {
                override fun onBackClick() {
                    activity?.onBackPressed()
                }

            }
        )

        requireView().findViewById<RTextView>(R.id.tv5).setOnClickListener {
            // findNavController(it) climbs from the clicked view to the enclosing NavHost's
            // controller. That controller resolves action_startFragment_to_customFragment from its
            // current destination.
            Navigation.findNavController(it).navigate(R.id.action_startFragment_to_customFragment)
        }
    }
}
