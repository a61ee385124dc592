/*
 * Hosts the city picker: a two-tab indicator over a pager of domestic and international fragments,
 * with hot cities read from the database into the ViewModel. A selection arrives as an
 * EventOnCitySelected on the EventBus and is pushed into a subject. It is throttled, stored in
 * mCurCity, and then ends the activity. onDestroy turns mCurCity into the result: an error when
 * nothing was picked, otherwise the city together with its province.
 */
package com.branezo.module.information.area.city

import android.content.Context
import android.graphics.Color
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders

import com.renrerel.kotlinx.dip2px
import com.renrerel.rx.autoDisposeWith
import com.renrerel.widget.NoScrollViewPager
import com.branezo.common.dao.AppDatabase
import com.branezo.common.dao.information.City
import com.branezo.module.information.R
import com.branezo.module.information.area.AbsBaseActivity
import com.branezo.router.sendErrorCCResult
import com.branezo.router.sendSuccessCCResult
import com.branezo.view.AppToolbar

import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Description:
 * 城市选择
 */
class CityActivity : AbsBaseActivity() {
    private lateinit var mViewModel: ViewModel
    /**
     * Stays null until a throttled selection arrives, and onDestroy uses it to choose between the
     * error result and the success result.
     */
    private var mCurCity: City? = null

    // 城市选择事件
    private val mOnSelectedPublish = PublishSubject.create<City>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.information_city_activity)
        // Registered here and unregistered in onDestroy, so selection events are received only
        // while the activity exists.
        EventBus.getDefault().register(this)
        // Assigned before init runs. canReadFromDb posts into it, and reading this lateinit field
        // before assignment would throw.
        mViewModel = ViewModelProviders.of(this).get(ViewModel::class.java)

        initMagicIndicator()
        init()
    }

    private fun initMagicIndicator() {
        val titles: ArrayList<String> = arrayListOf("国内城市", "国际城市")
        //实例化MagicIndicator
        val magicIndicator: MagicIndicator = findViewById(R.id.magicIndicator)
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"))
        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the titles across the indicator's full width.
        commonNavigator.isAdjustMode = true
        //当目标位置已经是中心 则向右滑动
        commonNavigator.scrollPivotX = 0.65f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = SimplePagerTitleView(context)
                colorTransitionPagerTitleView.text = titles[index]
                val paint = colorTransitionPagerTitleView.getPaint()
                paint.isFakeBoldText = true
                colorTransitionPagerTitleView.textSize = 13f
                colorTransitionPagerTitleView.normalColor = Color.parseColor("#333333")
                colorTransitionPagerTitleView.selectedColor = Color.parseColor("#ff5c60")
                // Tapping a title moves the pager to that tab's index.
                colorTransitionPagerTitleView.setOnClickListener {
                    findViewById<NoScrollViewPager>(R.id.viewPager).currentItem = index
                }
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = 1
                indicator.lineHeight = dip2px(context, 2).toFloat()
                indicator.roundRadius = dip2px(context, 1).toFloat()
                indicator.setColors(Color.parseColor("#ff5c60"))
                return indicator
            }
        }
        //完成一个基本的指示器的搭建
        magicIndicator.navigator = commonNavigator
        //绑定---ViewPager
        findViewById<NoScrollViewPager>(R.id.viewPager).adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            // Position 0 is the domestic list, and every other position gives the international
            // one.
            override fun getItem(p0: Int): Fragment {
                return if (p0 == 0) {
                    FragmentDomestic()
                } else {
                    FragmentInternational()
                }
            }

            override fun getCount(): Int {
                // Must stay equal to titles.size so that each tab title has a page.
                return 2
            }
        }
        // Keeps the indicator's selection and line position in step with the pager's scrolling.
        ViewPagerHelper.bind(magicIndicator, findViewById<NoScrollViewPager>(R.id.viewPager))

    }

    private fun init() {
        findViewById<AppToolbar>(R.id.appToolbar).init("选择城市", object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                finish()
            }
        })
        initFetchData()
        // 500ms 内只取最后一次选择
        mOnSelectedPublish
                .throttleLast(500, TimeUnit.MILLISECONDS)
                .autoDisposeWith(this as LifecycleOwner)
                .subscribe { city ->
                    mCurCity = city
                    // Finishing leads to onDestroy, which reports the stored city. With
                    // throttleLast, several taps within one 500 ms window end with the last city,
                    // emitted up to 500 ms after the tap.
                    finish()
                }
    }


    override fun canReadFromDb() {
        // Hot cities are split by groupType: 1 for mainland, 2 for international. A group with no
        // cities gets an empty list.
        val citys = AppDatabase.database.informationDao().getHotCitys().groupBy { it.groupType }
        // postValue lets this run off the main thread. With hot cities of groupType 1, 1, 2 and 3,
        // mainland gets two, international gets one, and the type 3 city is dropped.
        mViewModel.mainlandCities.postValue(citys[1].orEmpty())
        mViewModel.internationalCities.postValue(citys[2].orEmpty())
    }


    /**
     * Runs on the main thread whatever thread posted the event, and only forwards the city into
     * the throttled subject.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCitySelecteEvent(event: EventOnCitySelected) {
        mOnSelectedPublish.onNext(event.city)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // The result is sent on every destroy, including a toolbar back press; if no city was
        // stored, that path reports the error.
        if (mCurCity == null) {
            sendErrorCCResult("未选择城市")
        } else {
            val city = mCurCity
            // This branch runs only when mCurCity is non-null, which the !! relies on. The
            // province is looked up by the city's id, and both go back under the keys province and
            // city.
            val province = AppDatabase.database.informationDao().provinceByCityId(city!!.cityId)
            sendSuccessCCResult(mapOf("province" to province, "city" to city))
        }
    }

}
