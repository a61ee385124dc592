/*
 * Lists the user's cards in tabbed pages and lays a card details screen over them when a card is
 * chosen. The activity shares one AllCardViewModel with CardDetailsFragment, and the fragment is
 * pushed onto the back stack each time that model's mShowCardDetails takes a non-null value. A
 * caller can pass "param_cardcode" to open one card directly once the card list arrives. The extra
 * is removed after a match, and the saved state records this so that recreating the activity does
 * not open the card again.
 */
package com.branezo.module.mine.wallet.vip.all

import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.tabs.TabLayout
import com.renrerel.widget.NoScrollViewPager
import com.branezo.base.BaseActivity
import com.branezo.module.mine.R
import com.branezo.module.mine.wallet.vip.all.api.AllCardViewModel
import com.branezo.view.AppToolbar

class AllCardsActivity : BaseActivity() {
    private val mAllCardViewModel by lazy { ViewModelProviders.of(this).get(AllCardViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved true means the requested card was already opened before recreation, so the extra
        // is dropped and the card observer has nothing left to match.
        if (savedInstanceState?.getBoolean("param_cardcode_shown") == true) intent.removeExtra("param_cardcode")
        setContentView(R.layout.mine_vip2_activity)
        init()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores true once the extra has been removed, which only happens after the requested card
        // was found.
        outState.putBoolean("param_cardcode_shown", !intent.hasExtra("param_cardcode"))
    }

    fun init() {
        findViewById<AppToolbar>(R.id.appToolbar).init("全部卡片", object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                finish()
            }
        })

        //初始化viewPager
        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        val viewPager = findViewById<NoScrollViewPager>(R.id.viewPager)
        val pagerAdapter = ViewPageAdapter(supportFragmentManager)
        viewPager.adapter = pagerAdapter
        // Keeps up to two pages on each side of the current one alive instead of rebuilding them.
        viewPager.offscreenPageLimit = 2
        tabLayout.setupWithViewPager(viewPager)

        //订阅显示会员卡详情
        mAllCardViewModel.mShowDetailsController.mShowCardDetails.observe(this, Observer {
            // CardDetailsFragment posts null from onDestroy, so only a real selection pushes a new
            // details fragment.
            if(it != null) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.showCardDetailsContainer, CardDetailsFragment(), "CardDetailsFragment")
                    .addToBackStack("CardDetailsFragment")
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .commit()
            }
        })

        //观察会员卡，显示跳转时传入的卡
        mAllCardViewModel.observeVipCards().observe(this, Observer {
            val cardCode = intent.getStringExtra("param_cardcode")
            if(cardCode.isNullOrEmpty()) return@Observer
            // Each element pairs card info (first) with optional ownership data; this takes the
            // first card whose cardCode equals the extra, or null.
            val vipCard = it.firstOrNull { card -> card.first.cardCode == cardCode }
            mAllCardViewModel.mShowDetailsController.showCardDetails(vipCard)
            // The extra stays if no card matched, so a later emission of the list can still open
            // it.
            if(vipCard != null) intent.removeExtra("param_cardcode")
        })
    }
}
