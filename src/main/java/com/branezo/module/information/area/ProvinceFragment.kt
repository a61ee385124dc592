/*
 * Lists provinces in a RecyclerView and marks the tapped row as selected. It also passes that
 * province to an AreaViewModel that is shared through the host activity. Province lists arrive
 * from the view model's observable and replace the adapter data. Selection lives in each
 * Province's isSelected flag, which the adapter reads when it draws a row. init needs the fragment
 * view to exist, so it must run after onCreateView.
 */
package com.branezo.module.information.area

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branezo.common.dao.information.Province
import com.branezo.module.information.R

class ProvinceFragment : Fragment() {

    /**
     * Getting the model from the activity lets other fragments of the same activity see the chosen
     * province; the cast throws if the host is not a FragmentActivity.
     */
    private val mViewModel by lazy { ViewModelProviders.of(activity as FragmentActivity).get(AreaViewModel::class.java) }

    private val mAdapter by lazy { Adapter(null) }

    /**
     * Only this item has its flag cleared on the next tap; it starts null, so the first tap clears
     * nothing.
     */
    private var mLastChooseProvince:Province? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.information_area_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // onActivityCreated comes after onCreateView, so view is non-null when init looks up the
        // RecyclerView.
        init()
    }

    fun init(){
        mAdapter.setOnItemClickListener { _, _, position ->
            val province = mAdapter.data[position] as Province
            province.isSelected = true
            if(mLastChooseProvince != null){
                mLastChooseProvince?.isSelected = false
            }
            mLastChooseProvince = province
            // A full refresh redraws both the newly selected row and the one just cleared.
            mAdapter.notifyDataSetChanged()
            mViewModel.chooseProvince(province)
        }

        val recyclerView = view!!.findViewById<RecyclerView>(R.id.areaRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = mAdapter

        // Using viewLifecycleOwner ends the observation when the view is destroyed, so a recreated
        // view does not get duplicate updates.
        mViewModel.observeProvince().observe(viewLifecycleOwner, Observer {
            mAdapter.setNewData(it)
        })
    }

    class Adapter(data:List<Province>?): BaseQuickAdapter<Province,BaseViewHolder>(R.layout.information_area_list_item,data){
        override fun convert(vh: BaseViewHolder, province: Province) {
            vh.getView<TextView>(R.id.itemText).text = province.name
            // Resource id 0 clears the image, so unselected rows show no icon.
            vh.getView<ImageView>(R.id.itemImageView).setImageResource(if (province.isSelected) R.drawable.information_ic_area_selected else 0)
        }
    }

}
