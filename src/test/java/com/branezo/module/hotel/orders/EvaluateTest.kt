/*
 * Drives the stay-review screen against the test backend. Each test logs in, turns the first
 * seeded order into a checked-out stay, and starts the review activity with the order id and its
 * parsed rooms. It then fills the forms, one per room type, and submits. Assertions read the
 * backend's Comments, Uploads and Order_Room rows afterwards.
 */
package com.branezo.module.hotel.orders

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import com.branezo.backend.long
import com.branezo.backend.str
import com.branezo.common.dao.account.Account
import com.branezo.common.dao.account.User
import com.branezo.module.hotel.R
import com.branezo.module.hotel.booking.OrderRoom
import com.branezo.module.hotel.orders.ealuate.EvaluateActivity
import com.branezo.testing.AppTest
import com.renrerel.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import java.io.File

/** A checked-out order's stay evaluated, one form per room type, as the orders list's estimate button opens it. */
class EvaluateTest : AppTest() {
    /**
     * These are getters, not stored values, so each use sees the backend's current rows, for
     * example CommentState after a submission.
     */
    private val order get() = backend.table("Orders")[0].asJsonObject
    private val rooms get() = order.getAsJsonArray("Order_Room").map { it.asJsonObject }
    /**
     * Only rows with an ID above 6 are counted; the assertions treat these as the comments the
     * test's own submission added.
     */
    private val comments get() = backend.rows("Comments").filter { it.long("ID") > 6 }

    /** Logs the seed user in, checks order 1 out (its second night made [secondType] if given) and opens the form. */
    private fun evaluate(secondType: Long = 1): List<View> {
        Account.login(Json.get().toObject<User>(backend.user(1).toString(), User::class.java))
        order.addProperty("State", 6)
        // The intent's room list is parsed after this change. With the default type 1 both rooms
        // share one type and one form appears; with 2 there are two forms, and the second is type
        // 2's.
        rooms[1].addProperty("RoomTypeID", secondType)
        val list = Json.get().toObject<Array<OrderRoom>>(order.get("Order_Room").toString(), Array<OrderRoom>::class.java)
        start(Intent(app, EvaluateActivity::class.java).putExtra("OrderId", order.long("OrderID"))
            .putParcelableArrayListExtra("OrderRoom", ArrayList(list.toList())))
        // Only ConstraintLayout children count as forms, so the submit TextView among the
        // container's children is left out.
        return (view(R.id.container) as ViewGroup).children.filter { it is ConstraintLayout }.toList()
    }

    private fun submit(toast: String) {
        (view(R.id.container) as ViewGroup).children.first { (it as? TextView)?.text == "确认提交" }.performClick()
        // The outcome is read from the toast, polled until it matches.
        waitFor { ShadowToast.getTextOfLatestToast() == toast }
    }

    @Test
    fun stayIsEvaluatedWithPhotos() {
        val form = evaluate().single()
        form.findViewById<TextView>(R.id.comment).text = "干净安静"
        form.findViewById<View>(R.id.radioMiddle).performClick()
        form.findViewById<View>(R.id.anonymity).performClick()
        RxGalleryFinal.pick(File(app.cacheDir, "a.jpg").apply { writeBytes(ByteArray(64)) }.path)
        (form.findViewById<RecyclerView>(R.id.multiPhotoResultView)).run {
            // The photo list is measured and laid out by hand at 1080 by 800 so its item views
            // exist before the last one is clicked.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0); layout(0, 0, 1080, 800); children.last().performClick()
        }
        settle()
        submit("提交成功")
        val c = comments.single()
        // The middle button yields 4.0, between the low button's 3 and the default 5; the one
        // picked photo gives one ImgList entry and one upload.
        assertEquals(listOf("干净安静", "4.0", "true", "1"), listOf(c.str("TxtContent"), c.str("Score"), c.str("IsAnonymity"), c.getAsJsonArray("ImgList").size().toString()))
        assertEquals(1, backend.table("Uploads").size())
        // Both rooms are of type 1, so the single comment marks both as commented.
        assertEquals(listOf(true, true), rooms.map { it.get("CommentState").asBoolean })
    }

    /** A blank form sends "非常棒。", score 5 and not anonymous; the low button sends 3. */
    @Test
    fun formDefaultsAndScores() {
        val forms = evaluate(secondType = 2)
        forms[1].findViewById<View>(R.id.radioLow).performClick()
        submit("提交成功")
        assertEquals(listOf("1 非常棒。 5.0 false", "2 非常棒。 3.0 false"),
            comments.sortedBy { it.long("RoomTypeID") }.map { listOf("RoomTypeID", "TxtContent", "Score", "IsAnonymity").joinToString(" ") { n -> it.str(n)!! } })
    }

    /** One refused review fails the whole submission; the accepted one stays published. */
    @Test
    fun successNeedsEveryReview() {
        evaluate(secondType = 2)
        rooms[1].addProperty("CommentState", true)
        submit("提交失败")
        assertEquals(listOf(1L), comments.map { it.long("RoomTypeID") })
    }
}
