/*
 * Loads six home-screen sections from one push endpoint, each keyed by its own push type ID, and
 * publishes each section's state as a loading, success or error Resource. A change to the city
 * LiveData cancels any pending requests and starts all six fetches again. setCity skips an
 * unchanged city unless a refresh is forced. All subscriptions share one CompositeDisposable,
 * which is cleared on each city change and in onCleared.
 */
package com.branezo.module.main.home

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.branezo.common.dao.account.Account
import com.branezo.network.RxApi
import com.branezo.network.arch.Resource
import com.branezo.network.entity.ApiResponse
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable

class HomeViewModel : ViewModel() {
    private val api: IHomeService = RxApi.createService(IHomeService::class.java)
    /**
     * Read once at construction, so every request from this ViewModel sends the same user ID.
     */
    private val userId: Long = Account.userId()
    private val disposables = CompositeDisposable()

    /**
     * Because a value is set here, the observer added in init fires at once and starts the first
     * load.
     */
    val city = MutableLiveData<String>().apply { value = "南宁" }

    //轮播
    val bannerTemplateData = MutableLiveData<Resource<ApiResponse<List<TemplateData>>>>()

    //精选hotel
    val preferenceTemplateData = MutableLiveData<Resource<ApiResponse<List<TemplateData>>>>()

    //hotel大图
    val hotelBigTemplateData = MutableLiveData<Resource<ApiResponse<List<TemplateData>>>>()

    //hotel边图
    val hotelsTemplateData = MutableLiveData<Resource<ApiResponse<List<TemplateData>>>>()

    // 旅游
    val travelTemplateData = MutableLiveData<Resource<ApiResponse<List<TemplateData>>>>()

    // 名优特商品
    val famousTemplateData = MutableLiveData<Resource<ApiResponse<List<TemplateData>>>>()

    init {
        city.observeForever(object : Observer<String> {
            override fun onChanged(it: String?) {
                // Drops the previous city's subscriptions so their late responses cannot overwrite
                // the new city's sections.
                disposables.clear()
                // it!! throws if null is posted as the city. Banner and big-hotel requests send
                // page 0 with size 0, the others request page 1 of 10 items, and famous products
                // request 6.
                bannerTemplateData.fetchHandle(api.fetchData(FetchParam(userId, it!!, BANNER, 0, 0)))
                preferenceTemplateData.fetchHandle(api.fetchData(FetchParam(userId, it, PREFERENCE, 1, 10)))
                hotelBigTemplateData.fetchHandle(api.fetchData(FetchParam(userId, it, HotelBig, 0, 0)))
                hotelsTemplateData.fetchHandle(api.fetchData(FetchParam(userId, it, HOTELS, 1, 10)))
                travelTemplateData.fetchHandle(api.fetchData(FetchParam(userId, it, TRAVEL, 1, 10)))
                famousTemplateData.fetchHandle(api.fetchData(FetchParam(userId, it, FAMOUS_PRODUCT, 1, 6)))
            }
        })
    }

    /**
     * On the main thread setValue runs the observer before this returns, while other threads use
     * postValue, which runs it later on the main thread.
     */
    fun setCity(city: String, refresh: Boolean = false) {
        if (refresh || city != this.city.value) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                this.city.value = city
            } else {
                this.city.postValue(city)
            }

        }
    }

    fun refresh() {
        // Does nothing when no city is set.
        city.value?.let { setCity(it, true) }
    }

    /**
     * Loading is posted when the flow is subscribed, before any result arrives. postValue is used
     * because the flow may emit off the main thread.
     */
    private fun MutableLiveData<Resource<ApiResponse<List<TemplateData>>>>.fetchHandle(flow: Flowable<ApiResponse<List<TemplateData>>>) {
        disposables.add(flow.doOnSubscribe { postValue(Resource.loading(null)) }
            .subscribe({ postValue(Resource.success(it)) }, {
                // Every failure maps to the same fixed message with no data.
                postValue(Resource.error("错误", null))
            }))
    }

    override fun onCleared() {
        // Stops in-flight fetches so no result is posted after the ViewModel is cleared.
        disposables.clear()
        super.onCleared()
    }

    companion object {
        private const val BANNER = "6314e7dd5f7744a4a2486dd6f343cc84" //轮播 首页广告
        private const val PREFERENCE = "5314e7dd5f7744a4a2486dd6f343cc84" //热门推荐
        private const val HotelBig = "4314e7dd5f7744a4a2486dd6f343cc84" //酒店推荐
        private const val HOTELS = "3314e7dd5f7744a4a2486dd6f343cc84" //酒店
        private const val TRAVEL = "2314e7dd5f7744a4a2486dd6f343cc84" //旅游
        private const val FAMOUS_PRODUCT = "1314e7dd5f7744a4a2486dd6f343cc84" //名优特商品
    }
}
