/*
 * Hosts the authentication entry screen: after inflating its layout with a container, it places
 * one of two fragments there, chosen by a fresh coin flip each time onCreate runs. The choice
 * travels from an if-expression into a when through a BooleanExt value.
 */
package com.branezo.module.mine.auth

import android.os.Bundle
import com.renrerel.kotlinx.BooleanExt
import com.renrerel.kotlinx.Otherwise
import com.renrerel.kotlinx.WithData
import com.renrerel.kotlinx.app.switchFragment
import com.branezo.base.BaseActivity
import com.branezo.module.mine.R
import java.util.Random

class AuthEntryActivity : BaseActivity() {

    private var initFragment: AuthInitFragment? = null
    private var finalFragment: AuthFinalFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_auth_entry)
        test()
    }

    // Randomly shows either the initial or the final auth step.
    fun test() {
        // A true draw swaps in AuthInitFragment and yields WithData(Unit). A false draw yields
        // Otherwise, leaving the swap to the when below.
        val withIf: BooleanExt<Unit> = if (Random().nextBoolean()) {
            switchFragment(
                null,
                AuthInitFragment(),
                R.id.container
            )
            WithData(Unit)
        } else {
            Otherwise
        }
        // Only Otherwise does work here; the WithData branch just evaluates its Unit payload.
        when (withIf) {
            Otherwise -> switchFragment(
                null,
                AuthFinalFragment(),
                R.id.container
            )
            is WithData -> withIf.data
        }
    }

}
