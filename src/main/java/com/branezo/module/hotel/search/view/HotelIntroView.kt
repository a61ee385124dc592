/*
 * Shows one hotel search result in a white constraint layout inflated from a layout resource, with
 * its child views looked up once by init. bindData is the only entry point: it stores the wrapped
 * hotel entity, builds the styled score line only the first time a wrapper is seen and caches it
 * there, then fills the image, name, price, distance and address. Up to three hotel tags are drawn
 * as framed spans in one text view, which each bind shows or hides.
 */
package com.branezo.module.hotel.search.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import com.renrerel.kotlinx.dip2px
import com.renrerel.kotlinx.sp2px
import com.renrerel.kotlinx.text.formatString
import com.renrerel.text.FrameSpan
import com.branezo.glide.loadDependentMySize
import com.branezo.module.hotel.R
import com.branezo.module.hotel.hotelStar2Chinese
import com.branezo.module.hotel.search.api.HotelEntity
import com.branezo.module.hotel.search.api.LocalHotelEntity

class HotelIntroView : ConstraintLayout {
    /**
     * Set only by bindData; because it is lateinit, reading it before a non-null bind throws.
     */
    lateinit var mHotelEntity: HotelEntity

    private lateinit var tvName: TextView
    private lateinit var imageView: ImageView
    private lateinit var tvScore: TextView
    private lateinit var tvAddress: TextView
    private lateinit var tvPrice: TextView
    private lateinit var tvDistance: TextView

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    /**
     * The child lookups must come after the inflate call, since these views exist only once the
     * layout is inflated into this view.
     */
    private fun init() {
        setBackgroundColor(Color.WHITE)
        inflate(context, R.layout.hotel_search_layout_hotel_info, this)
        tvName = findViewById(R.id.tvName)
        imageView = findViewById(R.id.image)
        tvScore = findViewById(R.id.tvScore)
        tvAddress = findViewById(R.id.tvAddress)
        tvPrice = findViewById(R.id.tvPrice)
        tvDistance = findViewById(R.id.tvDistance)
    }

    fun bindData(localHotelEntity: LocalHotelEntity?) {
        // A null wrapper returns early and leaves the previous bind's content on screen.
        if (localHotelEntity == null) return
        mHotelEntity = localHotelEntity.hotelEntity
        // The score label is built once and cached on the entity
        if (localHotelEntity.spanLabels == null) {
            val spanBuilder = SpannableStringBuilder()

            val spans = arrayOf(
                    AbsoluteSizeSpan(16, true),
                    StyleSpan(Typeface.BOLD),
                    ForegroundColorSpan(Color.parseColor("#5696F9"))
            )
            val start = spanBuilder.length
            spanBuilder.append(mHotelEntity.score.formatString(1, 1))
            spans.forEach {
                // Inclusive-exclusive spans do not grow when text is appended at their end, so the
                // unit, rating and count that follow keep their own styling.
                spanBuilder.setSpan(it, start, spanBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            // A new span object is needed for each range, because setting a span object that is
            // already attached moves it instead of adding a second range.
            var span = ForegroundColorSpan(Color.parseColor("#5696F9"))
            val scoreUnitStart = spanBuilder.length
            spanBuilder.append("分")
            spanBuilder.setSpan(span,
                    scoreUnitStart,
                    spanBuilder.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spanBuilder.append(" ")

            // For example, a score of 4.3 fails the 4.5 test and passes the 4.0 test, so it gets
            // the middle word. Any score below 4.0, including zero, gets the last word.
            val ratingText = if (mHotelEntity.score >= 4.5) {
                "很好"
            } else {
                if (mHotelEntity.score >= 4.0) {
                    "好"
                } else {
                    "不错"
                }
            }
            val ratingSpans = arrayOf(
                    AbsoluteSizeSpan(14, true),
                    ForegroundColorSpan(Color.parseColor("#5696F9")))
            val ratingStart = spanBuilder.length
            spanBuilder.append(ratingText)
            ratingSpans.forEach {
                spanBuilder.setSpan(it, ratingStart, spanBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            spanBuilder.append(" ")

            // A zero or negative count shows the no-reviews text instead of a number; this segment
            // gets no span.
            val labelText = if (mHotelEntity.commentNumber > 0) {
                String.format("%d条点评", mHotelEntity.commentNumber)
            } else {
                "暂无点评"
            }
            spanBuilder.append(labelText)

            spanBuilder.append("\u3000")
            span = ForegroundColorSpan(Color.parseColor("#d17000"))

            val starStart = spanBuilder.length
            spanBuilder.append(String.format("%d星 · %s", mHotelEntity.star, hotelStar2Chinese(mHotelEntity.star)))
            spanBuilder.setSpan(span, starStart, spanBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            // Later binds with the same wrapper reuse this text, so changes to score, count or
            // star made after the first bind do not show.
            localHotelEntity.spanLabels = SpannedString(spanBuilder)
        }

        imageView.loadDependentMySize(mHotelEntity.showFigureAddress)
        tvName.text = mHotelEntity.name
        tvScore.text = localHotelEntity.spanLabels
        // The price is formatted first and inserted into a string resource, and that resource is
        // then parsed as HTML.
        tvPrice.text = HtmlCompat.fromHtml(
                context.getString(R.string.hotel_hotel_price, mHotelEntity.listPrice.formatString(0)),
                HtmlCompat.FROM_HTML_MODE_LEGACY)
        tvDistance.text = mHotelEntity.distanceExplain
        tvAddress.text = mHotelEntity.address
        // When hotelLabels is null, the tag view is hidden.
        localHotelEntity.hotelEntity.hotelLabels?.let { labels ->
            val layoutTag: TextView = findViewById(R.id.layoutTag)
            val builder = SpannableStringBuilder()
            // An earlier bind without labels may have hidden this view, so visibility is restored
            // here.
            if (layoutTag.visibility != View.VISIBLE) {
                layoutTag.visibility = View.VISIBLE
            }
            // Only the first three labels are drawn, and an empty list leaves the tag view visible
            // with no text. Each tag gets its own frame span instance, just as the score spans do.
            labels.take(3).forEach { tag ->
                val frameSpan = FrameSpan(Color.parseColor("#d17000"), 1, Color.parseColor("#d17000"),
                        sp2px(10), dip2px(3), dip2px(3))
                val tagStart = builder.length
                builder.append(tag)
                builder.setSpan(frameSpan, tagStart, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            layoutTag.text = builder
        } ?: run { findViewById<TextView>(R.id.layoutTag).visibility = View.GONE }
    }
}
