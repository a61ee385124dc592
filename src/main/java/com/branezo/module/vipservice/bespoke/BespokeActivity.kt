/*
 * Landing screen for bespoke travel. onCreate sets vs_bespoke_activity before it calls init,
 * because every findViewById in init reads from that layout. init titles the toolbar, whose back
 * button calls finish, builds the styled intro text and makes tv1 start BusinessActivity.
 */
package com.branezo.module.vipservice.bespoke

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.text.inSpans
import com.ruffian.library.widget.RTextView
import com.branezo.base.BaseActivity
import com.branezo.module.vipservice.R
import com.branezo.module.vipservice.bespoke.business.BusinessActivity
import com.branezo.view.AppToolbar

class BespokeActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vs_bespoke_activity)
        init()
    }

    private fun init() {
        findViewById<AppToolbar>(R.id.appToolbar).init(
            "定制出行",
            object : AppToolbar.OnAppToolbarCallback {
                override fun onBackClick() {
                    finish()
                }

            }
        )

        findViewById<TextView>(R.id.tvExplain).apply {
            // Each inSpans call applies its two spans only to the text appended inside its block
            // and returns the same builder, so the calls can be chained. The result is two 21dp
            // lines, then a third 14dp line in another colour, with unstyled newlines between
            // them; the true flag makes the sizes dp rather than pixels.
            text = SpannableStringBuilder()
                .inSpans(AbsoluteSizeSpan(21, true), ForegroundColorSpan(Color.parseColor("#02375E"))) {
                    append("高端定制")
                }
                .append("\n")
                .inSpans(AbsoluteSizeSpan(21, true), ForegroundColorSpan(Color.parseColor("#02375E"))) {
                    append("商务定制/旅行定制")
                }
                .append("\n")
                .inSpans(AbsoluteSizeSpan(14, true), ForegroundColorSpan(Color.parseColor("#cccccc"))) {
                    append("快速/精准/专业/为您提供高标准的服务")
                }
        }

        findViewById<RTextView>(R.id.tv1).setOnClickListener {
            startActivity(Intent(this, BusinessActivity::class.java))
        }

        findViewById<RTextView>(R.id.tv2).setOnClickListener {

        }

        findViewById<RTextView>(R.id.tv3).setOnClickListener {

        }
    }
}
