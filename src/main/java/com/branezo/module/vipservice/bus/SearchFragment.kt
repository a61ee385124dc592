/*
 * Bus search form. From onActivityCreated, init titles the toolbar, fills three TextViews with a
 * two-line label-over-value text, loads two images and makes btnSearch navigate to the schedule
 * list. All lookups go through requireView, which holds once onCreateView has returned the
 * inflated vs_bus_search_fragment.
 */
package com.branezo.module.vipservice.bus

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
import androidx.navigation.Navigation
import com.makeramen.roundedimageview.RoundedImageView
import com.ruffian.library.widget.RTextView
import com.branezo.DemoImages
import com.branezo.base.BaseFragment
import com.branezo.glide.loadDependentMySizeDontAnimate
import com.branezo.module.vipservice.R
import com.branezo.view.AppToolbar

class SearchFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.vs_bus_search_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun init() {
        requireView().findViewById<AppToolbar>(R.id.appToolbar).init(
            "城际大巴",
            object : AppToolbar.OnAppToolbarCallback {
                // Back goes through the host activity's back handling, so it behaves as the system
                // back key would; nothing happens if the fragment is detached.
                override fun onBackClick() {
                    activity?.onBackPressed()
                }
            }
        )

        requireView().findViewById<TextView>(R.id.tvStarting).apply {
            // All three fields follow the same pattern: a 12dp label line, an unstyled newline,
            // then a 15dp value line. inSpans scopes both spans to the text appended in its block
            // and returns the builder for chaining.
            text = SpannableStringBuilder()
                .inSpans(AbsoluteSizeSpan(12, true), ForegroundColorSpan(Color.parseColor("#cccccc"))) {
                    append("出发地")
                }
                .append("\n")
                .inSpans(AbsoluteSizeSpan(15, true), ForegroundColorSpan(Color.parseColor("#000000"))) {
                    append("当前酒店")
                }
        }

        // Destination reuses the departure pattern, so a change to sizes or colours there must be
        // matched here and in tvTime.
        requireView().findViewById<TextView>(R.id.tvDestination).apply {
            text = SpannableStringBuilder()
                .inSpans(AbsoluteSizeSpan(12, true), ForegroundColorSpan(Color.parseColor("#cccccc"))) {
                    append("目的地")
                }
                .append("\n")
                .inSpans(AbsoluteSizeSpan(15, true), ForegroundColorSpan(Color.parseColor("#000000"))) {
                    append("请选择")
                }
        }

        requireView().findViewById<TextView>(R.id.tvTime).apply {
            text = SpannableStringBuilder()
                .inSpans(AbsoluteSizeSpan(12, true), ForegroundColorSpan(Color.parseColor("#cccccc"))) {
                    append("出发时间")
                }
                .append("\n")
                .inSpans(AbsoluteSizeSpan(15, true), ForegroundColorSpan(Color.parseColor("#000000"))) {
                    append("08月01日  15：30")
                }
        }

        // img1 and img2 each get the URL from their own call to DemoImages.makeHotelImageUrl.
        requireView().findViewById<RoundedImageView>(R.id.img1)
            .loadDependentMySizeDontAnimate(DemoImages.makeHotelImageUrl())
        requireView().findViewById<RoundedImageView>(R.id.img2)
            .loadDependentMySizeDontAnimate(DemoImages.makeHotelImageUrl())

        // The clicked view locates the NavController, and
        // action_bus_searchFragment_to_scheduleListFragment is resolved from the controller's
        // current destination.
        requireView().findViewById<RTextView>(R.id.btnSearch).setOnClickListener {
            Navigation.findNavController(it)
                .navigate(R.id.action_bus_searchFragment_to_scheduleListFragment)
        }
    }
}
