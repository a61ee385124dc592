/*
 * Shows a row of two toggle tags and an animated lowest-discount text, but only to members at
 * PaidMember level or above; all other members get the whole view hidden and nothing else is set
 * up. init wires the adapter, whose clicks push filter values into the activity-scoped
 * HotelSearchViewModel, then starts fetch and checkShowOrHide. fetch loads the user's discount
 * once, and checkShowOrHide combines it with the first tag's latest checked state to show or hide
 * the text. mObjectAnimator holds the looping span animation and is cancelled on hide and when the
 * view is destroyed.
 */
package com.branezo.module.hotel.search.subfitrate

import android.animation.FloatEvaluator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.SpannableString
import android.util.Property
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renrerel.kotlinx.dip2px
import com.renrerel.rx.autoDisposeWith
import com.branezo.base.BaseFragment
import com.branezo.common.dao.account.Account
import com.branezo.common.dao.account.MemberLevel
import com.branezo.module.hotel.R
import com.branezo.module.hotel.repo.UserDiscountService
import com.branezo.module.hotel.search.api.HotelSearchViewModel
import com.branezo.network.RxApi
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject

class TagFragment : BaseFragment() {

    /**
     * Both lateinit fields are assigned only in init, so they stay unset for members below
     * PaidMember.
     */
    private lateinit var mViewModel: HotelSearchViewModel

    private lateinit var mTagAdapter: TagAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.hotel_search_tag_fragment, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val user = Account.user()
        // A missing user is treated as RegisterMember and then goes through the same level
        // comparison.
        val level = user?.level ?: MemberLevel.RegisterMember
        if (level >= MemberLevel.PaidMember) {
            // 当且仅当会员等级大于等于付费会员时，才可以显示列表
            init()
        } else {
            // 隐藏
            view?.let {
                if (it.visibility != View.GONE) {
                    it.visibility = View.GONE
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops the infinite animation, whose update listener calls requireView() and
        // would throw once the view is gone.
        if(null!=mObjectAnimator){
            mObjectAnimator!!.cancel()
        }

    }

    private fun init() {
        // Scoped to the activity, so the filter values set here reach every holder of the same
        // HotelSearchViewModel.
        mViewModel = ViewModelProviders.of(activity!!).get(HotelSearchViewModel::class.java)

        // The order matters: the click handler picks the filter by position, with index 0 as the
        // first tag and index 1 as the second.
        mTagAdapter = TagAdapter(listOf(
            TagItem(false, "会员专享", true),
            TagItem(false, "示例自营")
        ))
        mTagAdapter.setOnItemClickListener { _, _, i ->
            val d = mTagAdapter.data[i]
            // The item is changed in place, and notifyItemChanged rebinds it so the cell's
            // selected state follows.
            d.checked = !d.checked
            mTagAdapter.notifyItemChanged(i)
            val b = d.checked
            when (i) {
                0 -> {
                    if (b) {
                        // The first tag sends 1 when checked and 2 when unchecked, never 0.
                        mViewModel.setMembersExclusive(1)
                    } else {
                        mViewModel.setMembersExclusive(2)
                    }
                    // 最低可享 折扣按钮
                    mLastCheckValuePublisher.onNext(b)
                }
                1 -> {
                    if (b) {
                        // The second tag sends hotel type 1 when checked and 0 when unchecked.
                        mViewModel.setHotelType(1)
                    } else {
                        mViewModel.setHotelType(0)
                    }
                }
            }
        }

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.tagRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = mTagAdapter
        // 插入divider
        recyclerView.addItemDecoration(SpaceItemDecoration(recyclerView.dip2px(8)))
        // 获取折扣
        fetch()
        // 订阅discount
        checkShowOrHide()
    }

    private fun showDiscountsText(text: String) {
        val tvTagDiscount = requireView().findViewById<TextView>(R.id.tvDiscounts)
        if (tvTagDiscount.visibility != View.VISIBLE) {
            tvTagDiscount.visibility = View.VISIBLE
        }

        // The span covers the whole text. Each animation frame reassigns the same SpannableString,
        // so the TextView redraws with the span's new translateXPercentage.
        AnimatedColorSpan().also { span ->
            val ss = SpannableString(text)
            ss.setSpan(span, 0, text.length, 0)
            mObjectAnimator =
                ObjectAnimator.ofFloat(span, ANIMATED_COLOR_SPAN_FLOAT_PROPERTY, 0f, 100f).also { animator ->
                    animator.setEvaluator(FloatEvaluator())
                    animator.addUpdateListener {
                        requireView().findViewById<TextView>(R.id.tvDiscounts)?.let {
                            it.text = ss
                        }
                    }
                    animator.interpolator = LinearInterpolator()
                    // Each cycle runs 180000 ms, going from 0 to 100, and repeats forever until it
                    // is cancelled.
                    animator.duration = (1000 * 60 * 3).toLong()    // 设置为三分钟一轮
                    animator.repeatCount = ObjectAnimator.INFINITE
                    animator.start()
                }
        }
    }

    private fun hideDiscountsText(){
        mObjectAnimator?.let {
            it.cancel()
        }
        val tvTagDiscount = requireView().findViewById<TextView>(R.id.tvDiscounts)
        if (tvTagDiscount.visibility != View.GONE) {
            tvTagDiscount.visibility = View.GONE
        }
    }

    private fun fetch() {
        RxApi.createService(UserDiscountService::class.java)
            .queryUserDiscount(UserDiscountService.QueryParam(Account.userId()))
            .retry(3) { true }
            .map { it.data }
            .onErrorReturnItem(0f)  // 错误就返回0折
            .autoDisposeWith(this)
            .subscribe({
                if (null != it) {
                    // The float is scaled by 10 and truncated, for example 0.85 becomes 8. A 0
                    // result later counts as no discount.
                    mDiscountValuePublisher.onNext((it * 10).toInt())
                }
            },{

            })
    }


    private val mLastCheckValuePublisher = PublishSubject.create<Boolean>()
    private val mDiscountValuePublisher = PublishSubject.create<Int>()
    private var mObjectAnimator: ObjectAnimator? = null

    private fun checkShowOrHide(){
        // combineLatest emits only after both subjects have emitted. It then re-emits whenever
        // either one changes, keeping only the latest value under backpressure.
        Flowable.combineLatest(
            mLastCheckValuePublisher.toFlowable(BackpressureStrategy.LATEST),
            mDiscountValuePublisher.toFlowable(BackpressureStrategy.LATEST),
            BiFunction<Boolean, Int, Pair<Boolean, Int>> { b, d -> Pair(b && d > 0, d) }
        ).observeOn(AndroidSchedulers.mainThread())
            .autoDisposeWith(this)
            .subscribe {
                if(it.first){
                    showDiscountsText(String.format("本次预定最低可享%d折(1间/1夜)",it.second))
                }else{
                    hideDiscountsText()
                }
            }
    }


    companion object {
        /**
         * This Property lets ObjectAnimator read and write the span's translateXPercentage
         * directly, with no setter lookup by name.
         */
        private val ANIMATED_COLOR_SPAN_FLOAT_PROPERTY = object : Property<AnimatedColorSpan, Float>(
            Float::class.java, "ANIMATED_COLOR_SPAN_FLOAT_PROPERTY"
        ) {
            override fun get(span: AnimatedColorSpan): Float =
                span.translateXPercentage

            override fun set(span: AnimatedColorSpan, value: Float) {
                span.translateXPercentage = value
            }
        }
    }


}
