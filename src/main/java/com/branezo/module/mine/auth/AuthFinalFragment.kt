/*
 * Shows the final authentication step and routes its three tappable views: the back icon closes
 * the host activity, the base-info row opens BaseInfoActivity, and the ID-card picture row opens
 * PrepareForCaptureActivity. The fragment itself is the one click listener, bound after its view
 * exists.
 */
package com.branezo.module.mine.auth

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.branezo.base.BaseFragment
import com.branezo.module.mine.R
import com.branezo.module.mine.idcard.PrepareForCaptureActivity

class AuthFinalFragment : BaseFragment(), View.OnClickListener {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.mine_auth_entry_final_fragment, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Binding happens here rather than in onCreateView because init uses requireView, which
        // throws until onCreateView has returned the view.
        init()
    }

    private fun init() {
        requireView().findViewById<ImageView>(R.id.toolbarBack).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvBaseInfo).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvIdCardPictureState).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            // activity is null when the fragment is detached, and then the tap does nothing.
            R.id.toolbarBack -> activity?.finish()
            R.id.tvBaseInfo -> startActivity(Intent(context, BaseInfoActivity::class.java))
            R.id.tvIdCardPictureState ->
                startActivity(Intent(context, PrepareForCaptureActivity::class.java))
        }
    }

}
