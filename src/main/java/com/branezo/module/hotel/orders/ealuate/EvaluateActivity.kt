/*
 * Builds a review screen with one input card per distinct room type passed in the launching
 * intent, then sends one review request per card. init inflates the cards into the container, tags
 * each card with its OrderRoom, and appends a submit button. apply reads the cards back in
 * container order, and toApply uploads any photos, publishes each request and shows a toast with
 * the combined result. The container's child views and their tags are the only link between
 * building the cards and reading them.
 */
package com.branezo.module.hotel.orders.ealuate

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.Space
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import com.ixritor.widget.photo.MultiPhotoResultView
import com.renrerel.kotlinx.dip2px
import com.renrerel.kotlinx.toast
import com.renrerel.rx.autoDisposeWith
import com.branezo.base.BaseActivity
import com.branezo.common.dao.account.Account
import com.branezo.module.hotel.R
import com.branezo.module.hotel.booking.OrderRoom
import com.branezo.network.RxApi
import com.branezo.network.upload.FileUpload
import com.branezo.network.upload.UploadFileRequest
import com.branezo.view.AppToolbar

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers

class EvaluateActivity : BaseActivity() {
    /**
     * Order id from the "OrderId" extra; it is 0 when the extra is absent.
     */
    internal val mOrderId by lazy {
        intent.getLongExtra("OrderId", 0L)
    }
    /** 房型 */
    private val mRoomTypes by lazy {
        // distinctBy keeps the first OrderRoom for each roomTypeID, so two rooms of the same type
        // produce a single card.
        val roomTypes = intent.getParcelableArrayListExtra<OrderRoom>("OrderRoom")
        roomTypes
            .distinctBy { it.roomTypeID }
            .toList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before init, because init looks up the toolbar and the container
        // by id.
        setContentView(R.layout.hotel_order_evaluate_activity)
        init()
    }

    private fun init() {
        findViewById<AppToolbar>(R.id.appToolbar).init("发表评论", object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                finish()
            }
        })
        // Clearing the container first means the cards added below are its only card children.
        if (findViewById<LinearLayout>(R.id.container).childCount > 0)
            findViewById<LinearLayout>(R.id.container).removeAllViews()
        mRoomTypes.forEach {
            LayoutInflater.from(this)
                .inflate(R.layout.hotel_order_evaluate_list_item, findViewById(R.id.container), false)
                .apply {
                    // apply later casts this tag back to OrderRoom to attach the review to its
                    // room type.
                    tag = it
                    // With nested scrolling off, the photo list does not take scroll gestures away
                    // from the surrounding layout.
                    findViewById<RecyclerView>(R.id.multiPhotoResultView).isNestedScrollingEnabled = false
                    // set name
                    val textView = findViewById<TextView>(R.id.tvRoomTypeName)
                    textView.text = it.roomTypeName
                }.also {
                    findViewById<LinearLayout>(R.id.container).addView(it)
                }
            // add space view
            findViewById<LinearLayout>(R.id.container).addView(Space(this).apply {
                // apply keeps only ConstraintLayout children, so these Space spacers and the
                // submit TextView are skipped when reading.
                layoutParams = ViewGroup.LayoutParams(0, dip2px(8))
            })

        }
        // add submit button
        findViewById<LinearLayout>(R.id.container).apply {
            addView(Space(this@EvaluateActivity).apply {
                layoutParams = ViewGroup.LayoutParams(0, this@EvaluateActivity.dip2px(20))
            })
            addView(TextView(this@EvaluateActivity).apply {
                text = "确认提交"
                background = resources.getDrawable(R.drawable.hotel_button_background)
                textSize = 14F
                gravity = Gravity.CENTER
                // -1 is MATCH_PARENT, so the button spans the container's width and is 40dp tall.
                layoutParams = ViewGroup.LayoutParams(-1, this@EvaluateActivity.dip2px(40))
                setTextColor(Color.parseColor("#ffffff"))
                // The bare apply() with no block resolves to the activity's private apply, not to
                // Kotlin's scope function.
                setOnClickListener { apply() }
            })
            addView(Space(this@EvaluateActivity).apply {
                layoutParams = ViewGroup.LayoutParams(0, this@EvaluateActivity.dip2px(40))
            })
        }
    }

    private fun apply() {
        // The lazy sequence is only evaluated by toList, which produces one ItemData per card in
        // the order the cards appear on screen.
        val itemData = findViewById<LinearLayout>(R.id.container).children
            .filter { it is ConstraintLayout }
            .map {
                val room = it.tag as OrderRoom
                val content = it.findViewById<EditText>(R.id.comment).run {
                    // A blank comment is replaced with the default text "非常棒。".
                    text.toString().ifBlank { "非常棒。" }
                }
                val score = it.findViewById<RadioGroup>(R.id.radioGroup).run {
                    // High maps to 5, middle to 4 and low to 3; with no button checked the score
                    // is also 5.
                    if (checkedRadioButtonId == R.id.radioHigh) 5F
                    else if (checkedRadioButtonId == R.id.radioMiddle) 4F
                    else if (checkedRadioButtonId == R.id.radioLow) 3F
                    else 5F
                }
                // The anonymity checkbox state is encoded as the integer 1 or 0.
                val anonymity = if (it.findViewById<AppCompatCheckBox>(R.id.anonymity).isChecked) 1 else 0
                val photoPaths = it.findViewById<MultiPhotoResultView>(R.id.multiPhotoResultView).photoPaths
                return@map ItemData(content, score, photoPaths, room, anonymity)
            }
        toApply(itemData.toList())
    }

    private fun toApply(itemData: List<ItemData>) {
        // A card without photos becomes a request with a null image list. Otherwise each photo is
        // compressed and uploaded, and toList waits for all of that card's uploads before building
        // the request. Null upload results are dropped from the list. Because flatMap can
        // interleave results, the order of the URLs may differ from the order the photos were
        // picked.
        Flowable.fromIterable(itemData)
            .flatMap { item ->
                if (item.imgList.isEmpty()) {
                    Flowable.just(
                        EvaluateRequest(
                            Account.userId(), mOrderId,
                            item.room.roomTypeID,
                            item.txtContent,
                            item.score,
                            item.isAnonymity,
                            null
                        )
                    )
                } else
                    Flowable.fromIterable(item.imgList)
                        .flatMap { img ->
                            FileUpload.compress(this, img)
                                .map { it }
                        }
                        .flatMap {
                            // The upload is made under the user's login name, or an empty string
                            // when no user is present.
                            FileUpload.upload(UploadFileRequest(Account.user()?.LoginName ?: "", it))
                        }
                        .map { it.data }
                        .toList()
                        .toFlowable()
                        .map { group: List<String?> ->
                            // merge photo group
                            EvaluateRequest(
                                Account.userId(), mOrderId, item.room.roomTypeID, item.txtContent, item.score, item.isAnonymity, group.filterNotNull()
                            )
                        }

            }
            .flatMap { request ->
                RxApi.createService(EvaluateService::class.java)
                    .publishEvaluate(request)
            }
            .map { it.result }
            .toList()
            .toFlowable()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoadingDialog("正在提交") }
            .doOnTerminate { dismissLoadingDialog() }
            .autoDisposeWith(this)
            .subscribe(
                {
                    // all is true only when every publish result is true. With zero cards, the
                    // empty list also gives true, so the success toast is shown.
                    val data = it.all { it }
                    when (data) {
                        true -> {
                            toast("提交成功")
                        }
                        false -> {
                            toast("提交失败")
                        }
                    }
                },
                {
                    // An error from any compress, upload or publish call ends the whole stream. It
                    // then reports failure for every card, even if some requests were already
                    // accepted.
                    toast("提交失败")
                }
            )
    }

}
