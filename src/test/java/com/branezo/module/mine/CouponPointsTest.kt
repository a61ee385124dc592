package com.branezo.module.mine

import android.content.Intent
import android.graphics.Color
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.branezo.backend.mineApi
import com.branezo.module.mine.cardbag.coupon.UseCouponActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class CouponPointsTest : MineTest() {

    /** The usable coupons, each with its rule text: a threshold coupon and a no-threshold one. */
    @Test
    fun couponsShowTheirRules() {
        zone()
        click(R.id.tvCoupon)
        waitForRows(R.id.couponRecyclerView, 2)
        assertEquals(listOf("消费满300立减50", "无门槛优惠券，立减20"),
            rows(R.id.couponRecyclerView).map { it.findViewById<TextView>(R.id.tvCouponRule).text.toString() })
    }

    /** The booking's coupon picker returns the id of the coupon picked. */
    @Test
    fun pickedCouponReturnsItsId() {
        login()
        val use = start(Intent(app, UseCouponActivity::class.java).putExtra("CouponID", 0L), 1)
        waitForRows(R.id.couponRecyclerView, 2)
        rows(R.id.couponRecyclerView)[1].performClick()
        waitFor { use.isFinishing || use.isDestroyed }
        assertEquals(1L, shadowOf(use).resultIntent.getLongExtra("CouponID", -1))
    }

    /** The points statement, newest first: earnings red with "+", spending green with "-". */
    @Test
    fun pointsStatementSigns() {
        zone()
        click(R.id.tvPoints)
        waitForRows(R.id.recyclerView, 3)
        val points = rows(R.id.recyclerView).map { it.findViewById<TextView>(R.id.tvPoints).text as Spanned }
        assertEquals(listOf("-20", "+58", "+100"), points.map { it.toString() })
        assertEquals(listOf("#4AB14B", "#EF373B", "#EF373B").map { Color.parseColor(it) },
            points.map { it.getSpans(0, it.length, ForegroundColorSpan::class.java)[0].foregroundColor })
    }

    /** A points statement that fails to load says so. */
    @Test
    fun failedPointsStatementSaysSo() {
        backend.post("Points/FindPointsWater") { backend.ok("down") }
        try {
            zone()
            click(R.id.tvPoints)
            toast("加载失败")
        } finally {
            backend.mineApi()
        }
    }
}
