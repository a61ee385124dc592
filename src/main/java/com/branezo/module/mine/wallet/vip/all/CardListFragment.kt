/*
 * Shows a two-column grid of VIP cards of one kind, personal or company, chosen by the argument
 * that newInstance puts in the bundle. Its AllCardViewModel is scoped to the hosting activity, so
 * every page of the pager reads the same loaded data. init runs once the activity is created: it
 * sets up the list and then observes the full card list, keeping only cards of this page's kind. A
 * tap looks up the tapped card's pairing with the user's own card and passes it to the shared
 * detail controller.
 */
package com.branezo.module.mine.wallet.vip.all

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.branezo.base.BaseFragment
import com.branezo.module.mine.R
import com.branezo.module.mine.wallet.api.VipCardInfo
import com.branezo.module.mine.wallet.vip.all.api.AllCardViewModel

/**
 * 企业或个人
 */
class CardListFragment : BaseFragment() {

    /**
     * Read lazily from arguments; if there are no arguments it falls back to 0, which is PERSONAL.
     */
    private val mCardType: Int by lazy {
        arguments?.getInt(EXTRA_CARD_TYPE) ?: 0
    }

    companion object {

        private const val EXTRA_CARD_TYPE = "EXTRA_CARD_TYPE"

        /**
         * The page constants differ from the card values the server uses: PERSONAL keeps cardType
         * 1 and COMPANY keeps cardType 2, as the filter in initObserve shows.
         */
        const val PERSONAL = 0
        const val COMPANY = 1

        fun newInstance(cardType: Int): CardListFragment {
            val fragment = CardListFragment()
            val bundle = Bundle()
            bundle.putInt(EXTRA_CARD_TYPE, cardType)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val mAllCardViewModel by lazy {
        // Because the activity owns the instance, both pages get the same ViewModel and the same
        // LiveData.
        ViewModelProviders.of(activity!!).get(AllCardViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.mine_vip2_card_list_fragment, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    fun init() {
        initRecyclerView()
        initObserve()
    }

    private val mAdapter: CardAdapter by lazy {
        CardAdapter(null)
    }

    private fun initRecyclerView() {
        // The pair is found in observeVipCards by cardCode; if that list has not been posted yet
        // or has no match, null is passed on.
        mAdapter.setOnItemClickListener { _, _, position ->
            val info = mAdapter.data[position]
            mAllCardViewModel.mShowDetailsController.showCardDetails(mAllCardViewModel.observeVipCards().value?.firstOrNull { it.first.cardCode == info.cardCode })
        }

        // This needs the inflated view, so it only works after onCreateView has returned.
        val view = this.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        view.layoutManager = GridLayoutManager(view.context, 2)
        view.adapter = mAdapter
    }

    private fun initObserve() {
        // Observing with viewLifecycleOwner ties updates to the view's lifetime, and a null list
        // is skipped.
        mAllCardViewModel.observeAllVipCards().observe(viewLifecycleOwner, Observer { list ->
            if (list == null) return@Observer

            val newData = ArrayList<VipCardInfo>()
            // For example, on the COMPANY page, cards with cardType 1, 2, 2 and 3 leave only the
            // two cards with type 2.
            list.forEach { info ->
                val matched = if (mCardType == PERSONAL) info.cardType == 1 else info.cardType == 2
                if (matched) {
                    newData.add(info)
                }
            }

            // Each emission replaces the adapter's data completely rather than appending to it.
            mAdapter.setNewData(newData)
        })
    }

}
