/*
 * Drives the hotel search header: the back button, the map/list switch, the keyword search and the
 * city picker, all sharing the HotelSearchViewModel owned by the host activity. Once the toolbar
 * and the child filter fragment's filtrate_top view have been laid out, their heights are pushed
 * into two BehaviorSubjects. combineLatest adds them together and posts the sum as EventAdjusting
 * on EventBus, but only after both subjects have emitted. The switch button posts EventNavigation,
 * and HotelSearchEntryActivity handles both events. All wiring runs from onActivityCreated,
 * because every step depends on requireView() and the activity already existing.
 */
package com.branezo.module.hotel.search

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.renrerel.rx.autoDisposeWith
import com.branezo.base.BaseFragment
import com.branezo.base.baseActivity
import com.branezo.common.dao.information.City
import com.branezo.module.hotel.R
import com.branezo.module.hotel.search.api.HotelSearchViewModel
import com.branezo.router.information.callChooseCityActivity
import com.branezo.view.ClearEditTextView

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponentCallback

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject

import org.greenrobot.eventbus.EventBus

class HeadFragment: BaseFragment() {

    /**
     * Emits the toolbar height in pixels; a BehaviorSubject keeps the latest value for later subscribers.
     */
    private val mSearchPublish = BehaviorSubject.create<Int>()
    /**
     * Height in pixels of the filter fragment's filtrate_top view; until this has a value,
     * combineLatest posts nothing.
     */
    private val mFiltrateTopPublish = BehaviorSubject.create<Int>()

    /**
     * Assigned in init before any listener or observer that reads it is registered.
     */
    private lateinit var mViewModel : HotelSearchViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.hotel_search_head_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun init() {
        // Scoped to the activity rather than the fragment, so every fragment of that activity gets
        // the same instance and the same keyword and city state.
        mViewModel = ViewModelProviders.of(activity!!).get(HotelSearchViewModel::class.java)

        requireView().findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            // The result decides the tap: if this call reports the keyboard hidden, the tap only
            // closes it; otherwise the activity's onBackPressed runs, which may first step the
            // pager back.
            val hideSoftInput = (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(
                    requireView().findViewById<ClearEditTextView>(R.id.inputKeyword).windowToken,
                    0
                )
            if (hideSoftInput) {
                // 当前输入法开启,关闭输入法界面
            } else {
                // 输入法未开始，直接返回上以页面
                activity?.onBackPressed()
            }
        }

        requireView().findViewById<TextView>(R.id.switchButton).setOnClickListener {
            // HotelSearchEntryActivity.onEventNav receives this and toggles between the map and
            // list pages.
            EventBus.getDefault().post(EventNavigation())
        }

        // Runs once per view creation, so each new view measures its heights and subscribes again.
        adjusting()

        // 处理搜索
        requireView().findViewById<ImageView>(R.id.imgSearch).setOnClickListener {
            // Trimmed input is passed even when empty, so a blank query still reaches setKeyword.
            mViewModel.setKeyword(requireView().findViewById<ClearEditTextView>(R.id.inputKeyword).text.toString().trim())
        }

        requireView()
            .findViewById<ClearEditTextView>(R.id.inputKeyword)
            .setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // Only the keyboard's search action is consumed; returning false for other
                    // actions leaves their default handling in place.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        mViewModel.setKeyword(requireView().findViewById<ClearEditTextView>(R.id.inputKeyword).text.toString().trim())
                        return true
                    }
                    return false
                }
            })

        switchCity()
    }

    private fun adjusting()  {
        // 切换视图时，处理 overlays marginTop
        val manager = childFragmentManager
        // If the filter fragment or its view is missing, no filter height is emitted and the
        // combined offset is never posted.
        val fragment = manager.findFragmentById(R.id.filtrateFragment)

        fragment?.view?.let {
            // A laid-out view with no pending layout already has its final height; otherwise
            // reading it now could give 0, so the code waits for the next layout pass.
            if (ViewCompat.isLaidOut(it) && !it.isLayoutRequested) {
                val h = it.findViewById<View>(R.id.filtrate_top).height
                mFiltrateTopPublish.onNext(h)
            } else {
                it.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed on its first call, so only the first layout is reported and
                        // later size changes do not emit again.
                        it.removeOnLayoutChangeListener(this)

                        val h = it.findViewById<View>(R.id.filtrate_top).height
                        mFiltrateTopPublish.onNext(h)
                    }
                })
            }

        }


        // Measured in the same way as the filter view: read immediately if already laid out,
        // otherwise on the first layout change.
        val localToolbar: ConstraintLayout = requireView().findViewById(R.id.toolbar)
        if (ViewCompat.isLaidOut(localToolbar) && !localToolbar.isLayoutRequested) {
            mSearchPublish.onNext(localToolbar.height)
        } else {
            localToolbar.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    localToolbar.removeOnLayoutChangeListener(this)

                    val h = localToolbar.height
                    mSearchPublish.onNext(h)
                }
            })
        }

        // Example: a 56px toolbar and a 44px filtrate_top give EventAdjusting(100). LATEST keeps
        // only the newest value if the consumer lags.
        Flowable.combineLatest<Int, Int, Int>(
            mSearchPublish.toFlowable(BackpressureStrategy.LATEST),
            mFiltrateTopPublish.toFlowable(BackpressureStrategy.LATEST),
            BiFunction { t1, t2 -> t1 + t2 }
        ).autoDisposeWith(this)
            .subscribe(Consumer {
                EventBus.getDefault().post(EventAdjusting(it))
            })
    }

    private fun switchCity() {
        requireView().findViewById<TextView>(R.id.tvCity).setOnClickListener {
            baseActivity()?.let { activity ->
                activity.callChooseCityActivity()
                    .callAsyncCallbackOnMainThread(object : IComponentCallback {
                        override fun onResult(cc: CC?, result: CCResult) {
                            if (result.isSuccess) {
                                // The "city" entry is read only on success; a failed or cancelled
                                // pick leaves the label and the view model unchanged.
                                val city = result.getDataItem<City>("city")
                                // Looked up through the activity, so the first view with the
                                // tvCity id in the whole activity hierarchy gets the name.
                                activity.findViewById<TextView>(R.id.tvCity).text = city!!.name
                                mViewModel.setTargetCity(city)
                            }
                        }

                    })
            }
        }

        // Tied to viewLifecycleOwner, so updates stop when this view is destroyed; null values
        // leave the label unchanged.
        mViewModel.observeTargetCity().observe(viewLifecycleOwner, Observer { city ->
            city?.let {
                requireView().findViewById<TextView>(R.id.tvCity).text = it.name
            }
        })
    }

}
