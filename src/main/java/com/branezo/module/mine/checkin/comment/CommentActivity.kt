/*
 * Rating screen: the toolbar's back button finishes the activity, a rating-bar listener refreshes
 * the label on each change, and the photo view is configured last.
 */
package com.branezo.module.mine.checkin.comment

import android.os.Bundle
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.core.text.HtmlCompat
import com.ixritor.widget.photo.MultiPhotoResultView
import com.branezo.base.BaseActivity
import com.branezo.module.mine.R
import com.branezo.view.AppToolbar

class CommentActivity: BaseActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_check_in_comment)
        init()
    }

    private fun init(){
        findViewById<AppToolbar>(R.id.appToolbar).init("入住点评",object : AppToolbar.OnAppToolbarCallback{
            override fun onBackClick() {
                finish()
            }

        })

        val ratingBar = findViewById<AppCompatRatingBar>(R.id.ratingBar)
        // Any change, whether from the user or from code, formats the float rating into the score
        // string and parses the result as legacy HTML, so 4.5 stars passes 4.5 as the format
        // argument. The listener is attached before the rating is set to 5.0, so that this initial
        // value can also fill in the label.
        ratingBar.onRatingBarChangeListener =
            RatingBar.OnRatingBarChangeListener { ratingBar, rating, fromUser ->
                val tv = findViewById<TextView>(R.id.tv)
                tv.text = HtmlCompat.fromHtml(
                    getString(
                        R.string.mine_check_in_comment_score,
                        rating
                    ), HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            } as RatingBar.OnRatingBarChangeListener?
        ratingBar.rating = 5.0f
        findViewById<MultiPhotoResultView>(R.id.photoResultView).apply {
            maximum(5)
            spanCount(4)
        }
    }
}
