/*
 * Hosts the membership card flow in a navigation container with id vip. The back action depends on
 * which destination is on top of that container. newIntent builds the launch intent and records
 * whether the screen was opened from registration.
 */
package com.branezo.module.mine.cardbag.vip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.Navigation
import com.branezo.base.BaseActivity
import com.branezo.module.mine.R
import com.branezo.router.main.callAppMainActivity

class VipCardActivity: BaseActivity() {
    /**
     * Read from the launching intent on first use; it is false when the extra is absent.
     */
    private val mIsCallFromRegister:Boolean by lazy {
        intent.getBooleanExtra(EXTRA_FROM_REGISTER, false)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_card_bag_vip_activity)
    }

    companion object{
        private const val EXTRA_FROM_REGISTER = "is_from_register"
        fun newIntent(context: Context, fromRegister:Boolean= false): Intent {
            return Intent().apply {
                setClass(context, VipCardActivity::class.java)
                putExtra(EXTRA_FROM_REGISTER,fromRegister)
            }
        }
    }

    override fun onBackPressed() {
        // The host fragment's child manager holds the navigation destinations, and the last one is
        // treated as the visible screen.
        val apply = supportFragmentManager.findFragmentById(R.id.vip)?.childFragmentManager?.fragments?.last()
        if (apply is ApplySucceedFragment){
            // With inclusive false, the stack is popped down to memberFragment and that
            // destination stays. Back from the result screen therefore returns to the member
            // screen without leaving the activity.
            Navigation.findNavController(this, R.id.vip).popBackStack(R.id.memberFragment, false)
            return
        }
        val member = supportFragmentManager.findFragmentById(R.id.vip)?.childFragmentManager?.fragments?.last()
        // When backing out of the member screen after registration, the main activity is requested
        // before the default back handling runs.
        if (member is MemberFragment && mIsCallFromRegister){
            callAppMainActivity(this).callAsync()
        }
        super.onBackPressed()
    }
}
