/*
 * Area picker that turns the view model's choices into tabs and returns the chosen county to the
 * caller. It starts the base class sync, and once that succeeds canReadFromDb asks the view model
 * to load provinces. When the final county arrives, its city and province are read from the
 * database and sent back with it, and then the screen closes after a delay.
 */
package com.branezo.module.information.area

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.renrerel.rx.autoDisposeWith
import com.branezo.common.dao.AppDatabase
import com.branezo.common.dao.information.County
import com.branezo.module.information.R
import com.branezo.router.sendSuccessCCResult
import com.branezo.view.AppToolbar

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * 地区选择
 */

class AreaActivity : AbsBaseActivity() {

    /**
     * Created on first access and scoped to this activity.
     */
    private val mViewModel: AreaViewModel by lazy {
        ViewModelProviders.of(this).get(AreaViewModel::class.java)
    }
    private val mTabAdapter by lazy { TabAdapter(supportFragmentManager) }

    private var isCancel = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.information_area_activity)

        init()
    }

    fun init() {
        findViewById<AppToolbar>(R.id.areaAppToolbar).init("地区选择", object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                back()
            }
        })

        findViewById<ViewPager>(R.id.areaViewPager).adapter = mTabAdapter
        findViewById<TabLayout>(R.id.areaTabLayout).apply{
            // tab 可横向滚动
            tabMode = TabLayout.MODE_SCROLLABLE
            setupWithViewPager(this@AreaActivity.findViewById<ViewPager>(R.id.areaViewPager))
        }

        initFetchData()

        val mChooseInfo = mViewModel.mChooseInfo
        mChooseInfo.observe(this, Observer<HashMap<Int, String?>?> { data ->
            if (data == null) {
                return@Observer
            }

            val list = mutableListOf<String>()
            // Sorting by the Int key orders the titles, and null values are dropped. For example,
            // {2:"C", 0:"A", 1:null} gives ["A", "C"].
            data.toSortedMap().forEach { (_, u) ->
                u?.apply {
                   list.add(u)
                }
            }

            mTabAdapter.setTitle(list)
            // 主动切换到正确的 tab
            findViewById<ViewPager>(R.id.areaViewPager).currentItem = mTabAdapter.count - 1
        })

        mViewModel.mFinalCounty.observe(this, Observer<County?> { data ->
            if (data == null) {
                return@Observer
            }

            val dao = AppDatabase.database.informationDao()
            val city = dao.cityByCityId(data.cityId)
            // The province is looked up through the city's id, so the chain runs county to city to
            // province along the stored cityId links.
            val province = dao.provinceByCityId(city.cityId)
            val map = mapOf(Pair("province", province), Pair("city", city), Pair("county", data))
            sendSuccessCCResult(map)
            // Waits half a second before finishing. The wait is dropped if the activity is torn
            // down sooner.
            Flowable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .autoDisposeWith(this)
                    .subscribe {
                        finish()
                    }
        })
    }

    override fun canReadFromDb() {
        mViewModel.initProvince()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        back()
    }

    private fun back() {
        isCancel = true
        finish()
    }
}
