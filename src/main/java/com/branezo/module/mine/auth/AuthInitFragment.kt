/*
 * Shows the initial authentication step, offering bank-card and face verification as two rich-text
 * options. Once the view exists, init titles the toolbar, renders both option labels from HTML
 * string resources, and registers the fragment as their click listener; onClick then opens the
 * matching activity by view id.
 */
package com.branezo.module.mine.auth

import android.content.Intent
import android.os.Bundle
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.branezo.base.BaseFragment
import com.branezo.module.mine.R
import com.branezo.module.mine.bankcard.AddActivity
import com.branezo.module.mine.face.FaceAuthActivity
import com.branezo.view.AppToolbar

class AuthInitFragment : BaseFragment(), View.OnClickListener {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.mine_auth_entry_init_fragment, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun init() {
        // The back callback finishes the host activity; if the fragment is detached, activity is
        // null and the tap is ignored.
        requireView().findViewById<AppToolbar>(R.id.appToolbar).init(
            "身份验证",
            object : AppToolbar.OnAppToolbarCallback {
                override fun onBackClick() {
                    this@AuthInitFragment.activity?.finish()
                }
            }
        )
        val tvTypeBankCard: TextView = requireView().findViewById(R.id.tvTypeBankCard)
        // Legacy mode with no image getter or tag handler parses the resource as HTML, so markup
        // in the string becomes spans on the label.
        val bankCard: Spanned = HtmlCompat.fromHtml(
            getString(R.string.mine_auth_type_bank_card),
            HtmlCompat.FROM_HTML_MODE_LEGACY,
            null,
            null
        )
        tvTypeBankCard.text = bankCard

        val tvTypeFace = requireView().findViewById<TextView>(R.id.tvTypeFace)
        val face: Spanned = HtmlCompat.fromHtml(
            getString(R.string.mine_auth_type_face),
            HtmlCompat.FROM_HTML_MODE_LEGACY,
            null,
            null
        )
        tvTypeFace.text = face
        tvTypeBankCard.setOnClickListener(this)
        tvTypeFace.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // view is nullable here, and a null view or an unknown id matches no branch, so nothing
        // happens.
        when (view?.id) {
            R.id.tvTypeBankCard -> startActivity(Intent(context, AddActivity::class.java))
            R.id.tvTypeFace -> startActivity(Intent(context, FaceAuthActivity::class.java))
        }
    }

}
