/*
 * Renders a result screen inside VipCardActivity's navigation host. Its toolbar back button hands
 * control to the host activity. The screen shows a two-line message in which each line has its own
 * text size and colour.
 */
package com.branezo.module.mine.cardbag.vip

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.inSpans
import com.branezo.base.BaseFragment
import com.branezo.module.mine.R
import com.branezo.view.AppToolbar

class ApplySucceedFragment: BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mine_card_bag_vip_apply_succeed_fragment, container, false)
    }

    /**
     * Setup waits until onActivityCreated, so the activity exists for the back callback and
     * requireView() returns the view inflated in onCreateView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    fun init(){
        requireView().findViewById<AppToolbar>(R.id.appToolbar).init("申请结果", object:AppToolbar.OnAppToolbarCallback{
            override fun onBackClick() {
                // Delegating to the activity lets VipCardActivity.onBackPressed find this fragment
                // on top and pop back to the member screen instead of leaving the activity.
                activity?.onBackPressed()
            }
        })
        // inSpans applies its spans only to the text appended inside its block and returns the
        // builder, so the chain produces one text: a 15dp black line, a newline, then a 12dp grey
        // line. The true flag makes the sizes dp rather than pixels.
        requireView().findViewById<TextView>(R.id.tvSucceed).text = SpannableStringBuilder()
            .inSpans(AbsoluteSizeSpan(15,true), ForegroundColorSpan(Color.parseColor("#000000"))) {
                append("恭喜您已申请为瓜途会员")
            }
            .append("\n")
            .inSpans(AbsoluteSizeSpan(12,true), ForegroundColorSpan(Color.parseColor("#8c8c8c"))) {
                append("成为瓜途会员，尊享超值折扣，超低会员价订房")
            }
        requireView().findViewById<TextView>(R.id.tvEnjoy).setOnClickListener {
        }
    }
}
