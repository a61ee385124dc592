/*
 * A two-page pager shows the title list on page 0 and the add/edit form on page 1, and both pages
 * are built from the invoiceOption extra. The fragments call toMainFragment and toAddFragment to
 * move between the pages.
 */
package com.branezo.module.information.invoice

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.branezo.base.BaseActivity
import com.branezo.module.information.R
import kotlinx.android.synthetic.main.invoice_title_activity.*

class InvoiceTitleActivity : BaseActivity() {
    // Read lazily on first use in initView; a missing extra gives 0, the enterprise case.
    private val invoiceOption by lazy { intent.getIntExtra("invoiceOption", 0) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.invoice_title_activity)
        initView()
    }

    private fun initView() {
        val adapter = Adapter(supportFragmentManager, invoiceOption)
        viewPager.adapter = adapter
    }

    private class Adapter constructor(fm: FragmentManager, invoiceOption: Int) : FragmentPagerAdapter(fm) {
        /**
         * The insertion order fixes the page indexes: 0 is TitleMainFragment and 1 is
         * TitleAddFragment, matching the indexes that toMainFragment and toAddFragment use.
         */
        internal var fragments: MutableList<Fragment> = ArrayList(2)
        init {
            fragments.apply {
                add(TitleMainFragment.newInstance(invoiceOption))
                add(TitleAddFragment.newInstance(invoiceOption))
            }
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }

    fun toMainFragment() {
        // viewPager comes from a layout lookup and can be null when the view is not there, in
        // which case no switch happens.
        if(viewPager != null) {
            viewPager.setCurrentItem(0, true)
        }
    }

    fun toAddFragment() {
        if(viewPager != null) {
            viewPager.setCurrentItem(1, true)
        }
    }
}
