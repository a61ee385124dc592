/*
 * Runs a hotel-search filter bar with four tabs. Each tab opens a dropdown child panel (sort,
 * location, price/rating or other) in a shared container over a dimming mask. Tab clicks go
 * through switchFragment, which builds each panel lazily, caches it, hands itself over as the
 * IParentMethods callback, and shows, hides or swaps panels in child-fragment transactions. On
 * each tab label, "checked" marks the open panel, while "selected" marks a filter that differs
 * from its default; observers on the activity-scoped HotelSearchViewModel drive the latter. init
 * must run once the view exists, because every step looks views up through requireView().
 */
package com.branezo.module.hotel.search.filtrate

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.CheckedTextView
import android.widget.FrameLayout
import androidx.annotation.IntDef
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.renrerel.rx.autoDisposeWith
import com.renrerel.rx.toObservable
import com.branezo.base.BaseFragment
import com.branezo.module.hotel.R
import com.branezo.module.hotel.api.ICityPoiService
import com.branezo.module.hotel.entity.HotelRating
import com.branezo.module.hotel.entity.RangeOfPrice
import com.branezo.module.hotel.search.api.HotelSearchViewModel
import com.branezo.module.hotel.search.filtrate.location.LocationFragment
import com.branezo.module.hotel.search.filtrate.predicate.PredicateFragment
import com.branezo.module.hotel.search.filtrate.price.PriceRatingFragment
import com.branezo.module.hotel.search.filtrate.sort.SortFragment
import com.branezo.module.hotel.search.filtrate.sort.SortType
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import kotlin.annotation.AnnotationRetention

class FragmentFiltrate : BaseFragment(), IParentMethods {

    /**
     * Tab identifiers. They key mCache and choose which label view updateTabStatus changes.
     */
    companion object {
        const val FRAGMENT_SORT = 1
        const val FRAGMENT_LOCATION = 2
        const val FRAGMENT_PRICE_RATING = 3
        const val FRAGMENT_PREDICATE = 4
    }

    /**
     * Limits switchFragment and updateTabStatus parameters to the four tab constants at compile
     * time only; SOURCE retention adds no runtime check, so any other value reaches the else
     * branches.
     */
    @IntDef(FRAGMENT_LOCATION, FRAGMENT_SORT, FRAGMENT_PREDICATE, FRAGMENT_PRICE_RATING)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type

    private lateinit var mHotelSearchViewModel: HotelSearchViewModel

    /**
     * Panels created by switchFragment, keyed by tab constant, so each panel is reused on later
     * clicks rather than rebuilt; the capacity of 4 matches the four constants.
     */
    private val mCache = SparseArray<Fragment>(4)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.hotel_search_filtrate_fragment,
            container,
            false
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Drop child fragments restored by the system; they are recreated on demand
        if (savedInstanceState != null) {
            // A fresh mCache holds none of the restored instances, so keeping them would leave
            // panels in the container that switchFragment cannot match to its own.
            if (childFragmentManager.fragments.size > 0) {
                childFragmentManager.beginTransaction().apply {
                    childFragmentManager.fragments.forEach {
                        remove(it)
                    }

                }.commit()
            }
        }
        // Runs here because it needs the activity for the shared ViewModel and viewLifecycleOwner
        // for the observers.
        init();
    }

    private fun init() {
        // Scoped to the activity, so the filter state lives in the activity's ViewModel rather
        // than in this fragment.
        mHotelSearchViewModel =
            ViewModelProviders.of(activity!!)[HotelSearchViewModel::class.java]
        requireView().findViewById<FrameLayout>(R.id.itemIntellect).setOnClickListener {
            switchFragment(FRAGMENT_SORT)
        }

        requireView().findViewById<FrameLayout>(R.id.itemLocation).setOnClickListener {
            switchFragment(FRAGMENT_LOCATION)
        }

        requireView().findViewById<FrameLayout>(R.id.itemPriceRating).setOnClickListener {
            switchFragment(FRAGMENT_PRICE_RATING)
        }

        requireView().findViewById<FrameLayout>(R.id.itemOther).setOnClickListener {
            switchFragment(FRAGMENT_PREDICATE)
        }

        // Tapping the mask closes whichever panel is visible.
        requireView().findViewById<View>(R.id.viewMask).setOnClickListener {
            checkDismissIfNeed()
        }

        observeSortType()
        observeLocation()
        observeRatingPrice()
    }

    private fun observeSortType() {
        mHotelSearchViewModel.sortTypeLiveData.observe(viewLifecycleOwner, Observer {
            // Null values are skipped and the label keeps its previous state.
            it ?: return@Observer
            // INTELLECT counts as the default and leaves the tab unselected; any other SortType
            // highlights it. Either way the label shows the type's describe text.
            when (it) {
                SortType.INTELLECT -> updateTabStatus(FRAGMENT_SORT, selected = false)
                else -> updateTabStatus(FRAGMENT_SORT, selected = true)
            }

            val view = requireView().findViewById<CheckedTextView>(R.id.tvIntellect)
            view.text = it.describe
        })
    }

    private fun observeLocation() {
        // combineLatest emits only after both sources have produced a value, then again on every
        // change to either, rebuilding the label from the latest pair; LATEST backpressure keeps
        // just the newest pending value.
        Flowable.combineLatest(
            mHotelSearchViewModel.distanceScopeLiveData.toObservable(this)
                .toFlowable(BackpressureStrategy.LATEST),
            mHotelSearchViewModel.mCityPoiInfoSelected.toObservable(this)
            .toFlowable(BackpressureStrategy.LATEST))
        { distance: LineDistance, pCityPoiInfo: Pair<ICityPoiService.CityPoiInfo?, List<ICityPoiService.Nearby>?> ->
            var selected = false
            val builder = StringBuilder()
            // Only non-default parts go into the label. For example, distance text D plus POIs
            // named A and B gives "D,A,B" with selected true, while UNLIMITED with no POIs gives
            // an empty string with selected false.
            if (distance != LineDistance.UNLIMITED) {
                builder.append(distance.text)
                selected = true
            }
            val pois = pCityPoiInfo.second
            if (pois?.isNotEmpty() == true) {
                if (builder.isNotEmpty()) {
                    builder.append(",")
                }
                builder.append(pois.joinToString(",") { it.name })
                selected = true
            }
            Pair(selected, builder.toString())
        }.observeOn(AndroidSchedulers.mainThread())
            .autoDisposeWith(this)
            .subscribe({
                val view = requireView().findViewById<CheckedTextView>(R.id.tvLocation)
                // A blank label falls back to the fixed default tab text.
                view.text = if (it.second.isBlank()) "位置距离"
                else it.second
                updateTabStatus(FRAGMENT_LOCATION, selected = it.first)
            }, { })
    }

    private fun observeRatingPrice() {
        Flowable.combineLatest(mHotelSearchViewModel.ratingLiveData.toObservable(this)
            .toFlowable(BackpressureStrategy.LATEST),
            mHotelSearchViewModel.priceLiveData.toObservable(this)
                .toFlowable(BackpressureStrategy.LATEST),
            BiFunction<HotelRating, RangeOfPrice, Pair<Boolean, String>> { rating, price ->
                var selected = false
                val sb = StringBuilder()
                // RatingNone is the default rating and adds nothing to the label.
                if (rating != HotelRating.RatingNone) {
                    sb.append(rating.describe)
                    selected = true
                }
                // The price counts as set when either bound is non-zero; 0/0 means no price
                // filter.
                if (price.lowest != 0 || price.highest != 0) {
                    if (sb.isNotEmpty()) sb.append(",")
                    // A closed range shows both bounds, e.g. lowest 150 and highest 300 give
                    // "￥150~300". When highest is 0, or 2000 or more, only lowest is shown, in the
                    // open-ended format.
                    if (price.highest != 0 && price.highest < 2000) {
                        sb.append(String.format("￥%s~%s", price.lowest, price.highest))
                    } else {
                        sb.append(String.format("￥%s以上", price.lowest))
                    }

                    selected = true
                }
                // With neither filter set, the fixed default text replaces the empty builder.
                Pair(selected, if (selected) sb.toString() else "星级价格")
            })
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposeWith(this)
            .subscribe {
                val view = requireView().findViewById<CheckedTextView>(R.id.tvPriceRating)
                view.text = it.second
                updateTabStatus(FRAGMENT_PRICE_RATING, selected = it.first)
            }
    }

    private fun switchFragment(@Type index: Int) {
        var fragment: Fragment? = mCache[index]
        if (fragment == null) {
            fragment = when (index) {
                FRAGMENT_SORT -> SortFragment().apply {
                    setParentMethods(this@FragmentFiltrate)
                }
                FRAGMENT_LOCATION -> LocationFragment().apply {
                    setParentMethods(this@FragmentFiltrate)
                }
                FRAGMENT_PRICE_RATING -> PriceRatingFragment().apply {
                    setParentMethods(this@FragmentFiltrate)
                }
                FRAGMENT_PREDICATE -> PredicateFragment().apply {
                    setParentMethods(this@FragmentFiltrate)
                }
                else -> throw IllegalArgumentException(index.toString())
            }
            // Every panel is cached before it is added, so later clicks find the same instance,
            // whose state survives because dismiss only hides it.
            mCache.put(index, fragment)
        }

        val transaction = childFragmentManager.beginTransaction()
        // The open panel is found among the fragment manager's visible children rather than
        // tracked in a field; the first visible one is taken.
        val visible = childFragmentManager.fragments.firstOrNull {
            it.isVisible
        }
        // No panel is open: the target slides in, the mask fades in and its tab is checked.
        if (visible == null) {
            transaction.setCustomAnimations(
                R.anim.hotel_search_filtrate_enter, 0
            )
            // A panel is added on first use and shown afterwards, since dismiss hides it without
            // removing it.
            if (!fragment.isAdded) transaction.add(R.id.container, fragment)
            else transaction.show(fragment)
            updateViewMaskStatus(visible = true)
            updateTabStatus(fragment, checked = true)
        } else {
            // Tapping the tab of the open panel closes it. dismiss commits its own transaction, so
            // this one commits with nothing queued.
            if (visible == fragment) dismiss(fragment)
            else {
                // Swapping panels: the new one enters with a delayed animation while the old one
                // exits, and the tab checks move from the old panel to the new.
                transaction.setCustomAnimations(
                    R.anim.hotel_search_filtrate_enter_delay, R.anim.hotel_search_filtrate_exit
                )
                if (!fragment.isAdded) transaction.add(R.id.container, fragment)
                else transaction.show(fragment)
                transaction.hide(visible)
                updateViewMaskStatus(visible = true)
                updateTabStatus(visible, checked = false)
                updateTabStatus(fragment, checked = true)
            }
        }
        transaction.commit()
    }

    private fun updateViewMaskStatus(visible: Boolean) {
        if (visible) {
            // Acts only on a real change, so calling it while the mask is already visible (as when
            // swapping panels) does not replay the fade.
            if (requireView().findViewById<View>(R.id.viewMask).visibility == View.GONE) {
                if (requireView().findViewById<View>(R.id.viewMask).visibility != View.VISIBLE) {
                    requireView().findViewById<View>(R.id.viewMask).visibility = View.VISIBLE
                }
                val animation = AlphaAnimation(0f, 1f)
                animation.duration = 300
                requireView().findViewById<View>(R.id.viewMask).startAnimation(animation)
            }
        } else {
            // Hiding mirrors showing: the visibility change and fade-out run only when the mask is
            // currently VISIBLE.
            if (requireView().findViewById<View>(R.id.viewMask).visibility == View.VISIBLE) {
                if (requireView().findViewById<View>(R.id.viewMask).visibility != View.GONE) {
                    requireView().findViewById<View>(R.id.viewMask).visibility = View.GONE
                }
                val animation = AlphaAnimation(1f, 0f)
                animation.duration = 300
                requireView().findViewById<View>(R.id.viewMask).startAnimation(animation)
            }
        }
    }

    /**
     * Child panels call this through IParentMethods. It closes the given panel only when that
     * panel is the visible one; requests for hidden or unknown fragments do nothing.
     */
    override fun checkDismissIfNeed(fragment: Fragment) {
        val fragments = childFragmentManager.fragments
        val visible = fragments.firstOrNull {
            fragment == it && it.isVisible
        }

        if (visible != null) {
            dismiss(visible)
            updateTabStatus(visible, checked = false)
        }
    }

    private fun checkDismissIfNeed() {
        // The mask-tap variant closes any visible panel; dismiss also unchecks its tab.
        val visible = childFragmentManager.fragments.firstOrNull {
            it.isVisible
        }
        if (visible != null) {
            dismiss(visible)
        }
    }

    /**
     * Hides instead of removing, keeping the cached instance and its state; only an exit animation
     * is set, then the mask fades out and the tab is unchecked.
     */
    private fun dismiss(fragment: Fragment) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            0, R.anim.hotel_search_filtrate_exit_300
        )
        transaction.hide(fragment).commit()
        updateViewMaskStatus(visible = false)
        updateTabStatus(fragment, checked = false)
    }

    private fun updateTabStatus(
        fragment: Fragment, checked: Boolean? = null,
        selected: Boolean? = null
    ) {
        // Maps a panel back to its tab constant; any other fragment type leaves every tab as it
        // was.
        val index = when (fragment) {
            is SortFragment -> FRAGMENT_SORT
            is LocationFragment -> FRAGMENT_LOCATION
            is PriceRatingFragment -> FRAGMENT_PRICE_RATING
            is PredicateFragment -> FRAGMENT_PREDICATE
            else -> null
        }
        index ?: return
        updateTabStatus(index, checked, selected)
    }

    private fun updateTabStatus(
        @Type index: Int, checked: Boolean? = null,
        selected: Boolean? = null
    ) {
        val view = when (index) {
            FRAGMENT_SORT -> requireView().findViewById<CheckedTextView>(R.id.tvIntellect)
            FRAGMENT_LOCATION -> requireView().findViewById<CheckedTextView>(R.id.tvLocation)
            FRAGMENT_PRICE_RATING -> requireView().findViewById<CheckedTextView>(R.id.tvPriceRating)
            FRAGMENT_PREDICATE -> requireView().findViewById<CheckedTextView>(R.id.tvPredicate)
            else -> null
        }

        // An index outside the four constants resolves to no view and changes nothing.
        view ?: return
        // A null checked or selected leaves that state unchanged, so the open-panel mark and the
        // filter-active mark can be set by different callers independently.
        if (checked != null) {
            view.isChecked = checked
        }

        if (selected != null) {
            view.isSelected = selected
        }
    }
}
