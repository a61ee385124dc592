/*
 * Builds an invoice-title list whose sample rows depend on the option given to newInstance, and
 * handles the toolbar buttons. newInstance stores the option in the arguments bundle.
 * onActivityCreated calls initView to wire up the list and buttons. onClick either closes the
 * activity or posts an add event before asking an InvoiceTitleActivity host to show its add
 * screen.
 */
package com.branezo.module.information.invoice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renrerel.recycleview.divider.HorizontalDividerItemDecoration
import com.branezo.base.BaseFragment
import com.branezo.module.information.R
import com.branezo.module.information.invoice.bean.InVoiceTitleEntity
import com.branezo.module.information.invoice.event.AddOrModifyTitleEvent
import org.greenrobot.eventbus.EventBus

class TitleMainFragment : BaseFragment(), View.OnClickListener {

    companion object {
        private var OPTION = "option"

        /**
         * This is the only place the option is set. initView reads it through arguments!!, so a
         * fragment built with the plain constructor throws there.
         */
        fun newInstance(option: Int): TitleMainFragment {
            val fragment = TitleMainFragment()
            val bundle = Bundle()
            bundle.putInt(OPTION, option)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.invoice_title_main_fragment, container, false)
    }

    /**
     * initView runs here because it reads view!!, which is non-null only after onCreateView has
     * returned.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    private fun initView() {
        view!!.findViewById<TextView>(R.id.toolbarLeft).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.addTitle).setOnClickListener(this)
        view!!.findViewById<RecyclerView>(R.id.invoiceTitleRecyclerView).layoutManager =
            LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.invoiceTitleRecyclerView)
            .addItemDecoration(
                HorizontalDividerItemDecoration.Builder(context)
                    .drawable(R.drawable.base_divider_1px).build()
            )
        val list = ArrayList<InVoiceTitleEntity>()
        val arguments = arguments!!
        val type = arguments.getInt(OPTION)

        // Options 0, 1 and 2 each build two hard-coded rows, and any other value leaves the list
        // empty, so the adapter shows nothing. For 0 and 1 the first row passes true as the fourth
        // argument; for 2 the second row does.
        when (type) {
            0 -> {
                list.add(InVoiceTitleEntity("企业1", "123", type, true))
                list.add(InVoiceTitleEntity("企业2", "456", type))
            }
            1 -> {
                list.add(InVoiceTitleEntity("机构1", "789", type, true))
                list.add(InVoiceTitleEntity("机构2", "198", type))
            }
            2 -> {
                list.add(InVoiceTitleEntity("姓名1", "22", type))
                list.add(InVoiceTitleEntity("姓名2", "12233133232323232", type, true))
            }
        }

        val titleAdapter = TitleAdapter(list)
        view!!.findViewById<RecyclerView>(R.id.invoiceTitleRecyclerView).adapter =
            titleAdapter
    }

    override fun onClick(view: View) {

        val id = view.id
        val activity = activity
        if (id == R.id.toolbarLeft) {
            activity?.finish()
        } else if (id == R.id.addTitle) {
            // Only an InvoiceTitleActivity host reacts; with any other host, or with none, the add
            // button does nothing. The event, with values 0 and null, is posted before
            // toAddFragment is called.
            activity?.let {
                if (activity is InvoiceTitleActivity) {
                    EventBus.getDefault().post(AddOrModifyTitleEvent(0, null))
                    activity.toAddFragment()
                }
            }
        }
    }
}
