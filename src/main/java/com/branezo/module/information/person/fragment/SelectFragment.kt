/*
 * Shows a refreshable list of persons and lets the user check or uncheck rows, then returns the
 * checked ones to the caller when OK is pressed. The fragment shares an activity-scoped view model
 * with the other screens of the same activity: it asks that model to load persons and observes its
 * response, and it calls toFragment to switch to the Add or Modify screen. Setup runs once the
 * activity exists, and checks already held by the view model carry over into each newly loaded
 * list.
 */
package com.branezo.module.information.person.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renrerel.recycleview.divider.HorizontalDividerItemDecoration
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.branezo.base.BaseFragment
import com.branezo.module.information.R
import com.branezo.module.information.person.api.PersonViewModel
import com.branezo.network.arch.Status
import com.branezo.network.entity.ApiResponse
import com.branezo.router.information.entity.Persona
import com.branezo.router.sendSuccessCCResult

class SelectFragment :
    BaseFragment(),View.OnClickListener{

    /**
     * Scoped to the host activity, so every fragment of that activity gets the same instance; lazy
     * access requires the fragment to be attached.
     */
    private val mViewModel:PersonViewModel by lazy {
        ViewModelProviders.of(activity as FragmentActivity).get(PersonViewModel::class.java) }

    /**
     * Starts with no data until the first successful response arrives.
     */
    private val mPersonAdapter:PersonAdapter by lazy { PersonAdapter(null) }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.information_person_select_fragment,container,false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }




    private fun init(){

        requireView().findViewById<TextView>(R.id.toolbarBack).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.toolbarOk).setOnClickListener(this)

        requireView().findViewById<LinearLayout>(R.id.addPerson).setOnClickListener(this)

        // Tapping anywhere on a row toggles its check, the same as tapping tvSelect.
        mPersonAdapter.setOnItemClickListener { adapter, view, position ->
            mPersonAdapter.updateCheckOrUnCheck(position)
        }

        mPersonAdapter.setOnItemChildClickListener { adapter, view, position ->
            when(view.id){
                R.id.tvSelect ->{
                    mPersonAdapter.updateCheckOrUnCheck(position)
                }
                R.id.tvEdit ->{
                    // Hands the row's person to the view model before switching to the Modify
                    // screen.
                    mViewModel.modifyPerson(mPersonAdapter.data[position])
                    mViewModel.toFragment(ShowWhatFragment.Modify)
                }
            }
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mPersonAdapter
            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(context)
                .drawable(R.drawable.base_divider_1px)
                .size(1)
                .build())
        }


        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
            setOnRefreshListener {
                fetch()
            }
        }


        // LiveData delivers its current value to a new active observer, so a response already
        // present when observe runs is still handled.
        fetch()
        observe()

    }




    private fun fetch(){

        mViewModel.requestPerson()

    }


    private fun observe(){
        mViewModel.personaResp.observe(viewLifecycleOwner, Observer {
            // Only a successful response replaces the list; the body expects both data levels to
            // be non-null.
            if(it?.status == Status.SUCCESS){
                val result: ApiResponse<List<Persona>> = it.data!!
                result.data!!.apply {
                    // keep the persons that were already checked checked in the new list
                    if((mViewModel.checkedPersonList?.size?:0)>0){
                        // Nested loop costs checked × loaded comparisons, e.g. 2 checked and 10
                        // loaded make 20 ID checks; matches are set checked and other rows are
                        // left as loaded.
                        mViewModel.checkedPersonList?.forEach {checked->
                            this.forEach { all->
                                if(all.ID == checked.ID){
                                    all.checked = true
                                }
                            }
                        }
                    }

                    mPersonAdapter.setNewData(this)
                }
            }
            // Both success and error end the pull-to-refresh indicator, after a 1000 ms delay.
            if(it?.status != Status.LOADING){
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(1000)
            }
        })
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.toolbarBack ->{
                activity?.finish()
            }
            R.id.toolbarOk ->{
                // Keeps the adapter's order, so results come back in list order.
                val data = ArrayList<Persona>()
                mPersonAdapter.data.forEach {
                    if(it.checked){data.add(it)}
                }
                activity?.let {
                    // The caller reads the checked persons under the single key RESULT_DATA.
                    it.sendSuccessCCResult(mapOf(Pair("RESULT_DATA",data)))
                    it.finish()
                }
            }
            R.id.addPerson ->{
               mViewModel.toFragment(ShowWhatFragment.Add)
            }
        }
    }
}
