/*
 * Shows the details of one user card, chosen by the id in its arguments. The card is looked up in
 * the list held by the activity-scoped ExpeViewModel. The fragment then shows a header row with
 * the card's fields, followed by one row for each gift.
 */
package com.branezo.module.hotel.home.expecard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.branezo.base.BaseFragment
import com.branezo.module.hotel.R
import com.branezo.view.AppToolbar
import com.chad.library.adapter.base.entity.MultiItemEntity
import kotlinx.android.synthetic.main.hotel_expecard_user_detail_fragment.view.*

class UserExpeCardDetailFragment : BaseFragment() {

    // Scoping the view model to the activity lets every fragment in it share one fetch and one
    // list.
    private val mViewModel: ExpeViewModel by lazy {
        ViewModelProviders.of(this.requireActivity()).get(ExpeViewModel::class.java)
    }

    companion object {
        const val EXTRA_EXPE_CARD_ID = "branezo:hotel:extra_expe_card_id"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.hotel_expecard_user_detail_fragment, container, false)

    // By this point onCreateView has run, so requireView inside init succeeds.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        init()
    }

    private fun init() {
        requireView().appToolbar.init("体验卡详情", object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                requireActivity().onBackPressed()
            }
        })

        val adapter = Adapter()

        // Tying the observer to viewLifecycleOwner removes it when the view is destroyed, so
        // returning from the back stack does not add a second observer.
        mViewModel.userExpeCard.observe(viewLifecycleOwner, Observer {
            // A missing argument gives 0, which matches only a card whose ID is 0.
            val expeCardId = arguments?.getLong(EXTRA_EXPE_CARD_ID) ?: 0L
            // If two cards share an ID, the first one wins.
            val expeCard = it.firstOrNull { entity -> entity.ID == expeCardId }

            // A card with 2 gifts produces 3 rows: the header, then one row per gift.
            val data = ArrayList<MultiItemEntity>()
            if (expeCard != null) {
                data.add(Adapter.HeadEntity(
                        expeCard.hotelName, expeCard.cardName, expeCard.giveDate, expeCard.explain))
                expeCard.userXpCardGift.forEach { associationEntity ->
                    data.add(Adapter.ItemEntity(associationEntity))
                }
            }

            // When no card matches, the empty list clears any rows shown before.
            adapter.setNewData(data)
        })

        val recyclerView = requireView().recyclerView
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    }

}
