/*
 * Shows the current user's experience cards as a list and opens a detail screen when one is
 * tapped. The list data comes from an ExpeViewModel shared by the whole activity, so this fragment
 * only observes userExpeCard and never loads it. Setup runs in onActivityCreated, after the view
 * exists: toolbar, then adapter and its click handling, then RecyclerView, then the observer.
 */
package com.branezo.module.hotel.home.expecard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branezo.base.BaseFragment
import com.branezo.module.hotel.R
import com.branezo.module.hotel.home.api.UserXpCardInfo
import com.branezo.view.AppToolbar

class UserExpeCardFragment : BaseFragment() {

    /**
     * Scoped to the activity rather than the fragment, so other fragments in the same activity get
     * this instance, and it outlives this fragment's view.
     */
    private val mViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(ExpeViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.hotel_expecard_user_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        init()
    }

    private fun init() {
        requireView().findViewById<AppToolbar>(R.id.appToolbar).apply {
            init("体验卡", object : AppToolbar.OnAppToolbarCallback {
                override fun onBackClick() {
                    requireActivity().onBackPressed()
                }
            })
        }

        val adapter = Adapter()
        adapter.setOnItemClickListener { _, view, position ->
            val card = adapter.data[position]

            // The detail destination must read the card ID under this exact key string.
            val args = bundleOf("branezo:hotel:extra_expe_card_id" to card.ID)
            // The controller is found from the tapped item view, which sits inside this fragment's
            // navigation host.
            Navigation.findNavController(view)
                .navigate(
                    R.id.action_userExpeCardFragment_to_userExpeCardDetailFragment,
                    args
                )
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            this.adapter = adapter
            layoutManager = LinearLayoutManager(context)
        }

        // Using viewLifecycleOwner ties the observer to the view, so it is removed when the view
        // is destroyed and a rebuilt view adds only one new observer.
        mViewModel.userExpeCard.observe(viewLifecycleOwner, Observer {
            // Replaces the adapter's whole list with each emission rather than merging.
            adapter.setNewData(it)
        })
    }

    inner class Adapter :
        BaseQuickAdapter<UserXpCardInfo, BaseViewHolder>(R.layout.hotel_expecard_user_card_item) {

        /**
         * Binds only the hotel name and card name.
         */
        override fun convert(vh: BaseViewHolder, item: UserXpCardInfo) {
            vh.getView<TextView>(R.id.tvHotelName).text = item.hotelName
            vh.getView<TextView>(R.id.tvCardName).text = item.cardName
        }
    }
}
