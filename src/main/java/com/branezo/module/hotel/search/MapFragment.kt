/*
 * Shows hotel search results on a Baidu map as clustered markers and keeps the activity-wide
 * HotelSearchViewModel in step with where the map points. Once location permission is granted, the
 * first device fix centres the map and is reverse-geocoded. Every finished pan or zoom stores the
 * new map centre as the destination and reverse-geocodes it, so a change of area code can switch
 * the view model's target city. A target-city change is forward-geocoded to move the map, and each
 * emitted page of hotels becomes MarkerItems in the ClusterManager. Tapping a marker fills and
 * highlights the HotelIntroView card, and tapping the card opens the hotel's detail screen.
 */
package com.branezo.module.hotel.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.baidu.location.BDLocation
import com.baidu.mapapi.clusterutil.clustering.Cluster
import com.baidu.mapapi.clusterutil.clustering.ClusterManager
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.TextureMapView
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeOption
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.renrerel.kotlinx.toast
import com.ruffian.library.widget.RTextView
import com.branezo.baidu.map.moveToLatLng
import com.branezo.baidu.map.showMyLocation
import com.branezo.base.BaseFragment
import com.branezo.base.baseActivity
import com.branezo.common.dao.information.City
import com.branezo.common.dao.information.Information
import com.branezo.module.hotel.R
import com.branezo.module.hotel.search.api.HotelSearchViewModel
import com.branezo.module.hotel.search.api.LocalHotelEntity
import com.branezo.module.hotel.search.view.HotelIntroView
import com.branezo.baidu.map.MyLocation
import com.branezo.router.hotel.callHotelIntroActivity
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission
import java.lang.ref.WeakReference
import kotlinx.android.synthetic.main.hotel_search_show_on_map.view.textureMapView
import timber.log.Timber

class MapFragment : BaseFragment() {

    internal lateinit var mViewModel: HotelSearchViewModel
    /**
     * Only the first usable fix centres the map; later fixes just refresh mMyLastLatLng, so they
     * do not undo the user's panning.
     */
    private var isFirstLocation = true

    /**
     * Latest GPS or network fix. It stays null until one arrives, and until then the my-location
     * button and searchHotel do nothing.
     */
    private var mMyLastLatLng: BDLocation? = null

    /**
     * Assigned in initClusterManager; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mClusterManager: ClusterManager<MarkerItem>

    /**
     * 地理编码工具
     */
    private val mGeoCoder: GeoCoder by lazy {
        // Built on first use. Results come back asynchronously through the listener below rather
        // than as return values of geocode or reverseGeoCode.
        val geoCoder = GeoCoder.newInstance()
        geoCoder.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
            override fun onGetGeoCodeResult(result: GeoCodeResult?) {
                // A successful forward geocode (a city name) moves the map there. When the
                // fragment has no view, view is null and the result is dropped.
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    view?.findViewById<TextureMapView>(R.id.textureMapView)?.apply {
                        moveToLatLng(result.location)
                    }
                }
            }

            override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    result.addressDetail?.apply {
                        Timber.e(adcode.toString())
                        // Area codes of zero or below are ignored and leave mLastAdCode unchanged.
                        if (adcode > 0) {
                            val areaCode = adcode.toString()
                            // Without this guard every finished pan would re-set the same city. It
                            // also breaks a loop: a new target city is geocoded, which moves the
                            // map, which reverse-geocodes again. With the guard, a second result
                            // of 310101 after a first one of 310101 does nothing.
                            if (mLastAdCode != areaCode) {
                                mLastAdCode = areaCode
                                // If no city matches, the target city stays as it was, but
                                // mLastAdCode already holds the new code, so the lookup is not
                                // repeated until the code changes.
                                Information.cityByAreaCode(adcode.toString())?.apply {
                                    mViewModel.setTargetCity(this)
                                }

                            }
                        }
                    }
                }

            }
        })
        return@lazy geoCoder
    }

    internal var mLastAdCode: String? = null
    /**
     * Only records the point. searchHotel checks just that it is non-null, and it is set only on
     * the first fix.
     */
    private fun setAddressDetail(latLng: LatLng) {
        mLastGeoCodeLatLng = latLng
    }

    private var mLastGeoCodeLatLng: LatLng? = null

    /**
     * Marker highlighted by the last tap, kept so the next tap can un-check it and restore its
     * icon.
     */
    private var mPreClickItem: MarkerItem? = null
    private var mCity: City? = null
    /**
     * Set once a runtime request has been started, which makes the always-denied check meaningful.
     */
    private var mLocationRequested = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.hotel_search_show_on_map, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, so this fragment shares search state with whatever else uses the
        // same activity's view model.
        mViewModel = ViewModelProviders.of(requireActivity()).get(HotelSearchViewModel::class.java)
        // Order matters: initClusterManager creates mClusterManager, which the map listeners set up in init and
        // the overlay observer in observe both call. Location starts last so its first fix finds
        // them ready.
        initClusterManager()
        init()
        observe()
        getLocation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the map view along with the fragment's view. This runs before onDestroy.
        requireView().findViewById<TextureMapView>(R.id.textureMapView).onDestroy()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the geocoder along with the fragment.
        mGeoCoder.destroy()
    }

    private fun getLocation() {
        if (AndPermission.hasPermissions(this, Permission.Group.LOCATION)) {
            observeLocation()
        } else {
            // After a permanent denial the system dialog would not appear, so only a hint is
            // shown. Such a denial can only be told apart once a request has been made.
            if (mLocationRequested && AndPermission.hasAlwaysDeniedPermission(this, Permission.Group.LOCATION.toList())) {
                toast("请打开位置定位权限")
            } else {
                mLocationRequested = true
                AndPermission.with(this)
                        .runtime()
                        .permission(Permission.Group.LOCATION)
                        .onGranted {
                            observeLocation()
                        }
                        .onDenied {
                            // Logs each denied permission name before hinting the user.
                            for (s in it) {
                                Timber.e(s)
                            }
                            toast("请打开位置定位权限")
                        }
                        .start()
            }
        }
    }

    private fun initClusterManager() {
        with(requireView().findViewById<TextureMapView>(R.id.textureMapView)) {


            val baiduMap = map

            // The ClusterManager receives the map's marker clicks, which is what makes the cluster
            // and item listeners below fire.
            mClusterManager = ClusterManager<MarkerItem>(this@MapFragment.context, baiduMap)
            baiduMap.setOnMarkerClickListener(mClusterManager)

            mClusterManager.setOnClusterClickListener(object : ClusterManager.OnClusterClickListener<MarkerItem> {
                override fun onClusterClick(cluster: Cluster<MarkerItem>): Boolean {
                    // Zooms to the bounding box of every item in the tapped cluster, sized to the
                    // map view's pixel width and height, so the cluster can split apart at the
                    // closer zoom.
                    val builder = LatLngBounds.Builder()
                    cluster.items.forEach {
                        builder.include(it.getPosition())
                    }
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(
                            builder.build(),
                            requireView().textureMapView.width,
                            requireView().textureMapView.height))
                    return false
                }
            })
            mClusterManager.setOnClusterItemClickListener(object : ClusterManager.OnClusterItemClickListener<MarkerItem> {
                override fun onClusterItemClick(item: MarkerItem): Boolean {
                    item.also {
                        requireView().findViewById<HotelIntroView>(R.id.hotelIntroView).apply {

                            // The card is hidden whenever the map starts moving, so it must be
                            // shown again on each tap.
                            if (visibility == View.GONE) {
                                visibility = View.VISIBLE
                            }

                            bindData(LocalHotelEntity(null, null, it.entity))

                        }
                        // Un-checks the previous item and redraws its icon. ?. skips the redraw
                        // when no marker is returned for it.
                        mPreClickItem?.apply {
                            setChecked(false)
                            mClusterManager.defaultClusterRenderer.getMarker(mPreClickItem)?.icon = getBitmapDescriptor()
                        }
                        it.setChecked(true)
                        // setToTop draws the selected marker above overlapping ones. Its icon is
                        // fetched after setChecked(true) so it reflects the checked state.
                        mClusterManager.defaultClusterRenderer.getMarker(it)?.apply {
                            setToTop()
                            icon = it.getBitmapDescriptor()
                        }
                        mPreClickItem = it
                    }


                    return false
                }

            })
        }

    }

    private fun init() {
        initMapView()
        whenSwitchCity()


        // Shows the last fix as the my-location dot and moves the map there. It does nothing
        // before the first fix.
        requireView().findViewById<RTextView>(R.id.toMyLocation).apply {
            setOnClickListener {

                mMyLastLatLng?.also {
                    requireView().textureMapView.showMyLocation(LatLng(it.latitude, it.longitude))
                    requireView().textureMapView.moveToLatLng(LatLng(it.latitude, it.longitude))
                }
            }
        }
        requireView().findViewById<RTextView>(R.id.tvSearchTheArea).apply {
            setOnClickListener {

                searchHotel()
            }
        }
        requireView().findViewById<HotelIntroView>(R.id.hotelIntroView).apply {
            setOnClickListener {
                // Opens details for the hotel last bound to the card, passing the begin and end of
                // the view model's date range.
                mHotelEntity.also { hotel ->
                    val rangeOfDate = mViewModel.rangeOfDate
                    baseActivity()?.callHotelIntroActivity(hotel.ID, rangeOfDate.begin, rangeOfDate.end)?.call()
                }
            }
        }
    }

    private fun whenSwitchCity() {
        mViewModel.observeTargetCity().observe(viewLifecycleOwner, Observer { city ->
            city?.also {
                // The city name is passed as both city and address. The resulting point moves the
                // map in onGetGeoCodeResult.
                mGeoCoder.geocode(GeoCodeOption().city(city.name).address(city.name))

            }
        })
    }

    /**
     * 在当前范围内搜索酒店
     */
    private fun searchHotel() {
        // Runs only after a fix exists and the first-fix point was recorded. It sends the current
        // location and then asks the view model to search; the destination point was already
        // stored by the last finished map move.
        mMyLastLatLng?.also { myLocation ->
            mLastGeoCodeLatLng?.also { _ ->
                mViewModel.setMyLocationLatLng(LatLng(myLocation.latitude, myLocation.longitude))
                mViewModel.requestSearchHotel()
            }
        }
    }


    private fun observe() {
        initOverLay()
    }

    private fun observeLocation() {
        // Observed with the fragment itself as owner, not viewLifecycleOwner, so the subscription
        // follows the fragment's lifecycle.
        MyLocation.get().observe(this, Observer {
            it.apply {
                // Only GPS and network fixes are used; any other location type is ignored.
                if (locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation) {
                    LatLng(latitude, longitude).also { location ->

                        mMyLastLatLng = this

                        if (isFirstLocation) {
                            isFirstLocation = false

                            // First fix: store it as destination, show the dot, centre at zoom 14,
                            // report the user's location, then reverse-geocode to pick the
                            // starting city.
                            setAddressDetail(location)
                            mViewModel.setDestinationLatLng(location)
                            requireView().textureMapView.showMyLocation(location)
                            requireView().textureMapView.moveToLatLng(location, 14F)

                            mViewModel.setMyLocationLatLng(LatLng(latitude, longitude))
                            mGeoCoder.reverseGeoCode(ReverseGeoCodeOption().location(location))

                        }
                    }
                }
            }
        })
    }


    private fun initMapView() {
        with(requireView().textureMapView) {
            showZoomControls(false)
            map?.apply {
                setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener {
                    // The two-argument variant only forwards to the cluster manager. The
                    // one-argument variant also hides the intro card as the map starts to move.
                    override fun onMapStatusChangeStart(mapStatus: MapStatus, reason: Int) {
                        mClusterManager.onMapStatusChangeStart(mapStatus, reason)
                    }

                    override fun onMapStatusChangeStart(mapStatus: MapStatus) {
                        requireView().findViewById<HotelIntroView>(R.id.hotelIntroView).apply {

                            visibility = View.GONE
                        }
                        mClusterManager.onMapStatusChangeStart(mapStatus)
                    }

                    override fun onMapStatusChange(mapStatus: MapStatus) {
                        mClusterManager.onMapStatusChange(mapStatus)

                    }

                    override fun onMapStatusChangeFinish(mapStatus: MapStatus) {
                        // The new map centre becomes the destination, and its reverse geocode may
                        // switch the target city through the listener. The cluster manager then
                        // re-clusters for the new zoom.
                        mViewModel.setDestinationLatLng(mapStatus.target)
                        mGeoCoder.reverseGeoCode(ReverseGeoCodeOption().location(mapStatus.target))
                        mClusterManager.onMapStatusChangeFinish(mapStatus)
                    }
                })
            }
        }
    }

    private fun initOverLay() {
        mViewModel.mapPagedListLiveData.observe(viewLifecycleOwner, Observer {

            Timber.e(it.isInitial.toString())
            // An initial emission starts a new result list, so markers from the previous search
            // are removed first.
            if (it.isInitial) {
                mClusterManager.clearItems()
            }
            // pages holds every loaded page. Only the newest page is turned into markers because
            // earlier pages were added when they arrived, while the bounds below span all pages so
            // the camera fits everything loaded.
            if (it.pages.isNotEmpty()) {

                val list = it.pages.last().map { m ->

                    MarkerItem(
                            WeakReference(requireContext()),
                            m)

                }

                mClusterManager.addItems(list)
                val builder = LatLngBounds.Builder()
                it.pages.forEach { ll ->
                    ll.forEach { md ->
                        builder.include(LatLng(md.latitude, md.longitude))
                    }
                }
                // Fits the camera to every hotel loaded so far.
                requireView().textureMapView.map.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()))
            }

            // Called on every emission, including ones with no pages, so markers cleared above
            // also disappear from the map.
            mClusterManager.cluster()
        })
    }

}
