/*
 * Sets up the member card screen: a toolbar whose back button hands control to the host activity,
 * and an apply button whose state follows the observed account. On every user update the button is
 * either enabled with a click handler or relabelled and disabled, depending on the member level.
 */
package com.branezo.module.mine.cardbag.vip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.Observer
import com.branezo.base.BaseFragment
import com.branezo.common.dao.account.Account
import com.branezo.common.dao.account.MemberLevel
import com.branezo.module.mine.R
import com.branezo.view.AppToolbar

class MemberFragment: BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
        = inflater.inflate(R.layout.mine_card_bag_vip_member_fragment, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun init(){
        requireView().findViewById<AppToolbar>(R.id.appToolbar).init("会员卡", object:AppToolbar.OnAppToolbarCallback{
            override fun onBackClick() {
                activity?.onBackPressed()
            }
        })
        // Observing with viewLifecycleOwner ties the subscription to this fragment's view, so
        // updates stop once the view is destroyed and requireView() inside the callback has a
        // view.
        Account.observeUser().observe(viewLifecycleOwner, Observer {
            // A null user is ignored, and the button keeps whatever state it already had.
            it?:return@Observer
            // Levels below PaidMember may apply. PaidMember or any higher level takes the disabled
            // branch.
            if (it.level < MemberLevel.PaidMember){
                requireView().findViewById<Button>(R.id.btnApply).isEnabled = true
                // Setting the listener again on a later emission replaces the earlier listener
                // instead of adding a second handler.
                requireView().findViewById<Button>(R.id.btnApply).setOnClickListener ( this::show )
            }else{
                requireView().findViewById<Button>(R.id.btnApply).text = "已是会员"
                requireView().findViewById<Button>(R.id.btnApply).isEnabled = false
            }
        })
    }

    private fun show(view: View){
    }
}
