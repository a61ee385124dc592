/*
 * Holds the hotel search state for one screen and turns it into paged hotel search requests. Each
 * setter stores its filter in a LiveData field (or in `mKeyword`), then calls
 * `initialSearchHotel`. That method does nothing until both coordinates are set, moves itself to
 * the main thread, packs every current filter into a `RequestSearchHotel` and invalidates
 * `mDataFactory`. The factory shares `requestSearchHotelLiveData`, `mapPagedListLiveData` and
 * `searchNetStatus` with this class, and `pagedListLiveData` is built from it. A separate observer
 * on the destination city id loads that city's POI list into `cityPoiInfoList`.
 */
package com.branezo.module.hotel.search.api

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.baidu.mapapi.model.LatLng
import com.renrerel.rx.retryWhenError
import com.renrerel.utils.date.DateUtils
import com.branezo.common.dao.account.Account
import com.branezo.common.dao.information.City
import com.branezo.module.hotel.api.ICityPoiService
import com.branezo.module.hotel.entity.HotelRating
import com.branezo.module.hotel.entity.RangeOfDate
import com.branezo.module.hotel.entity.RangeOfPrice
import com.branezo.module.hotel.search.ds.DataFromNet
import com.branezo.module.hotel.search.ds.SearchFactory
import com.branezo.module.hotel.search.filtrate.LineDistance
import com.branezo.module.hotel.search.filtrate.sort.SortType
import com.branezo.network.RxApi
import com.branezo.network.arch.Resource
import io.reactivex.disposables.CompositeDisposable
import java.util.Date

class HotelSearchViewModel : ViewModel() {

    //--------------------------- 列表项目变化

    /**
     * 同城会员特价
     */
    private val mMembersExclusiveDiscount = MutableLiveData<Int>().apply {
        value = 0
    }

    /**
     * 房源类型
     */
    private val mHotelType = MutableLiveData<Int>().apply {
        value = 0
    }

    /**
     * 距离项列表选中的
     */
    val distanceScopeLiveData = MutableLiveData<LineDistance>().apply {
        value = LineDistance.UNLIMITED
    }

    /**
     * 默认排序项目列表选中的
     */
    val sortTypeLiveData = MutableLiveData<SortType>().apply {
        value = SortType.INTELLECT
    }

    /**
     * 选中的POI及其附近项
     */
    val mCityPoiInfoSelected = MutableLiveData<Pair<ICityPoiService.CityPoiInfo?, List<ICityPoiService.Nearby>?>>().apply {
        // Pair(null, null) means no POI is selected; the request then carries null NearbyIDs.
        value = Pair(null, null)
    }

    /**
     * 酒店星级
     */
    private val mRatingLiveData = MutableLiveData<HotelRating>().apply {
        value = HotelRating.RatingNone
    }

    /**
     * 价格
     */
    private val mPriceLiveData = MutableLiveData<RangeOfPrice>().apply {
        value = RangeOfPrice(0, 0)
    }

    /**
     * 搜索框
     */
    private var mKeyword: String = ""

    /**
     * 目的地
     */
    private val _destinationCity = MutableLiveData<City>()
    /**
     * This already has a value at construction, so the POI observer loads a list right away and
     * getCityId returns this value rather than 0 before any city is chosen.
     */
    private val _destinationCityId = MutableLiveData<Long>().apply {
        value = 2383
    }

    val cityPoiInfoList = MutableLiveData<List<ICityPoiService.CityPoiInfo>>()

    //--------------------------- 列表项目变化

    //--------------------------- 定位

    /**
     * 目的地经纬度
     */
    private lateinit var mDestinationLatLng: LatLng

    /**
     * 当前定位经纬度
     */
    internal lateinit var mMyLocationLatLng: LatLng

    //--------------------------- 定位

    //--------------------------- 网络请求

    val mapPagedListLiveData = MutableLiveData<DataFromNet>()

    /**
     * The same LiveData instance is handed to SearchFactory in init, so writing a new request here
     * is how the factory sees the next query.
     */
    private val requestSearchHotelLiveData = MutableLiveData<RequestSearchHotel>()

    /**
     * 开始与结束时间
     */
    private val mRangeOfDateLiveData = MutableLiveData<RangeOfDate>()



    val searchNetStatus = MutableLiveData<Resource<Unit>>()

    val searchResult = MutableLiveData<List<HotelEntity>>()


    //--------------------------- 网络请求

    internal val mRxApi: ICityPoiService by lazy { RxApi.createService(ICityPoiService::class.java) }

    /**
     * Collects the POI fetch subscriptions so onCleared can dispose any still in flight.
     */
    private val mPoiRequests = CompositeDisposable()

    /**
     * 目的地城市变化时加载该城市的POI列表
     */
    private val mCityPoiObserver = object : Observer<Long> {
        override fun onChanged(cityId: Long) {
            // Each city id change adds one subscription. The list is posted only when
            // response.result is true, so a failed response keeps the previous city's list.
            mPoiRequests.add(mRxApi.fetchCityPoi(ICityPoiService.PoiOption(cityId))
                .retryWhenError()
                .map { response ->
                    if (response.result) {
                        // postValue is used because this map step is not guaranteed to run on the
                        // main thread.
                        cityPoiInfoList.postValue(response.data)
                    }
                }
                .subscribe({

                }, {}))

        }
    }

    /**
     * observeForever is not bound to a lifecycle, so onCleared must remove the observer. Because
     * the LiveData already holds a value, the first fetch starts during construction.
     */
    private val disposable = _destinationCityId.observeForever(mCityPoiObserver)

    override fun onCleared() {
        // The observer is detached before pending requests are cleared, so no new fetch can be
        // added after the clear.
        _destinationCityId.removeObserver(mCityPoiObserver)
        mPoiRequests.clear()
        super.onCleared()
    }

    val rangeOfDateLiveData: LiveData<RangeOfDate>
        get() = mRangeOfDateLiveData

    /**
     * 确定需要搜索得到时间范围
     */
    private var mRangeOfDate: RangeOfDate

    fun setMyLocationLatLng(latLng: LatLng) {
        mMyLocationLatLng = latLng
    }

    fun setDestinationLatLng(latLng: LatLng) {
        mDestinationLatLng = latLng
    }

    /**
     * Runs only after both setMyLocationLatLng and setDestinationLatLng have been called.
     */
    fun requestSearchHotel() {
        initialSearchHotel()
    }


    fun firstSearchHotel() {

    }

    fun setLocationCity() {

    }


    private val mDataFactory: SearchFactory

    val pagedListLiveData: LiveData<PagedList<HotelEntity>>

    init {
        val current = Date()
        // The default stay runs from now until the same time one day later.
        mRangeOfDate = RangeOfDate(current, DateUtils.addDay(current, 1))
        mRangeOfDateLiveData.value = mRangeOfDate

        mDataFactory = SearchFactory(mapPagedListLiveData, requestSearchHotelLiveData, searchNetStatus)
        // Each page holds 5 items, and the next page is requested when 5 items remain unseen.
        val config = PagedList.Config.Builder()
            .setPrefetchDistance(5)
            .setInitialLoadSizeHint(5)
            .setPageSize(5)
            .build()
        pagedListLiveData = LivePagedListBuilder(mDataFactory, config).build()
    }


    private fun initialSearchHotel() {
        // No search runs until setMyLocationLatLng and setDestinationLatLng have both been called.
        if (!::mMyLocationLatLng.isInitialized || !::mDestinationLatLng.isInitialized) {
            return
        }
        // Callers on a worker thread get a re-post to the main looper, because setting
        // LiveData.value there is required and the retried call passes this check.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post { initialSearchHotel() }
            return
        }
        // Null filter values become 0. The date range is never null here, because init sets it
        // before any search can run.
        requestSearchHotelLiveData.value =
            RequestSearchHotel(
                UserID = Account.userId(),
                CityID = _destinationCityId.value ?: 0,
                Name = mKeyword,
                CheckInDate = mRangeOfDateLiveData.value!!.begin,
                CheckOutDate = mRangeOfDateLiveData.value!!.end,
                Star = mRatingLiveData.value?.star ?: 0,
                Longitude = mMyLocationLatLng.longitude,
                Latitude = mMyLocationLatLng.latitude,
                GoToLongitude = mDestinationLatLng.longitude,
                GoToLatitude = mDestinationLatLng.latitude,
                Distance = distanceScopeLiveData.value?.distance ?: 0,
                LowestPrice = mPriceLiveData.value?.lowest ?: 0,
                MaximaPrice = mPriceLiveData.value?.highest ?: 0,
                SortingWay = sortTypeLiveData.value?.type ?: 0,
                IsDiscount = mMembersExclusiveDiscount.value ?: 0,
                NearbyIDs = mCityPoiInfoSelected.value?.second?.map { it.ID },
                Type = mHotelType.value ?: 0
            )
        // Invalidating drops the current paged data so pagedListLiveData reloads using the request
        // just written.
        mDataFactory.invalidate()
    }


    //--------------------------- 目的地城市

    fun setTargetCity(city: City) {
        // Every setter follows this pattern: set value directly on the main thread, otherwise post
        // it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            _destinationCity.value = city
        } else {
            _destinationCity.postValue(city)
        }
        // Updating the city id is what resets the area filters and starts a new search.
        setTargetCityId(city.cityId)
    }

    fun observeTargetCity(): LiveData<City> {
        return _destinationCity
    }

    private fun setTargetCityId(id: Long) {
        // Choosing the current city again changes nothing and runs no search.
        if (id != _destinationCityId.value) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                _destinationCityId.value = id
            } else {
                _destinationCityId.postValue(id)
            }


            // Both resets pass refresh = false, so only the single call below runs a search. The
            // distance reset also returns early if the distance is already UNLIMITED.
            setLineDistance(LineDistance.UNLIMITED,false)


            setCityPoiInfoSelectedOrUnSelected(Pair(null, null),false)


            initialSearchHotel()
        }
    }

    fun getCityId(): Long {
        // Returns 0 only if the id LiveData were ever cleared, since it starts with a value.
        return _destinationCityId.value ?: 0
    }

    //--------------------------- 目的地城市



    //--------------------------- 排序

    fun setSortType(type: SortType) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            sortTypeLiveData.value = type
        } else {
            sortTypeLiveData.postValue(type)
        }


        initialSearchHotel()
    }

    //--------------------------- 排序



    //--------------------------- 商圈

    fun setLineDistance(d: LineDistance,refresh:Boolean=true) {
        // Re-selecting UNLIMITED when it is already set is a no-op. Re-selecting any other
        // distance still stores it and searches again.
        if (d == LineDistance.UNLIMITED && d == distanceScopeLiveData.value) {
            return
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            distanceScopeLiveData.value = d
        } else {
            distanceScopeLiveData.postValue(d)
        }


        // refresh = false lets a caller reset several filters and then search once.
        if (refresh){
            initialSearchHotel()
        }
    }

    /**
     * The pair is stored as given. Passing (null, null) clears the selection and removes NearbyIDs
     * from the next request.
     */
    fun setCityPoiInfoSelectedOrUnSelected(pair: Pair<ICityPoiService.CityPoiInfo?, List<ICityPoiService.Nearby>?>,refresh:Boolean=true) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mCityPoiInfoSelected.value = pair
        } else {
            mCityPoiInfoSelected.postValue(pair)
        }


        if (refresh){
            initialSearchHotel()
        }
    }

    //--------------------------- 商圈


    //--------------------------- 筛选


    fun setMembersExclusive(param: Int) {
        // Any value is forwarded as IsDiscount unchanged; every call searches again, even when the
        // value is the same.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mMembersExclusiveDiscount.value = param
        } else {
            mMembersExclusiveDiscount.postValue(param)
        }


        initialSearchHotel()
    }

    /**
     * Like the other filter setters, this searches again on every call.
     */
    fun setHotelType(type: Int) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mHotelType.value = type
        } else {
            mHotelType.postValue(type)
        }


        initialSearchHotel()
    }

    /**
     * The rating's star value is read at request time, so the request uses whatever rating is
     * current then.
     */
    fun setRating(rating: HotelRating) {

        if (Looper.myLooper() == Looper.getMainLooper()) {
            mRatingLiveData.value = rating
        } else {
            mRatingLiveData.postValue(rating)
        }


        initialSearchHotel()
    }

    val ratingLiveData: LiveData<HotelRating>
        get() = mRatingLiveData

    /**
     * The lowest and highest bounds are sent as LowestPrice and MaximaPrice without any checking
     * here.
     */
    fun setRangeOfPrice(range: RangeOfPrice) {

        if (Looper.myLooper() == Looper.getMainLooper()) {
            mPriceLiveData.value = range
        } else {
            mPriceLiveData.postValue(range)
        }


        initialSearchHotel()
    }

    val priceLiveData: LiveData<RangeOfPrice>
        get() = mPriceLiveData

    //--------------------------- 筛选



    //--------------------------- 搜索框

    fun setKeyword(keyword: String) {
        // The same keyword is ignored so retyping it does not reload the list.
        if (mKeyword == keyword) {
            return
        }
        mKeyword = keyword


        initialSearchHotel()
    }
    //--------------------------- 搜索框


    var rangeOfDate: RangeOfDate
        get() = mRangeOfDate
        set(rangeOfDate) {
            // Setting dates does not start a search; the new range is used by the next call that
            // reaches initialSearchHotel.
            mRangeOfDate = rangeOfDate
            if (Looper.myLooper() == Looper.getMainLooper()) {
                mRangeOfDateLiveData.value = mRangeOfDate
            }
            else{
                mRangeOfDateLiveData.postValue(mRangeOfDate)
            }

        }


}
