/*
 * Shows the details screen for one hotel: header image, score, labels, address, services, photo
 * count and a list of room types for a chosen date range. Data comes from the activity-scoped
 * HotelHomeViewModel through LiveData observers registered in init(), which copy the hotel and
 * room types into fields that the click handlers for sharing, booking and navigation read later.
 * Picking dates starts DateRangeActivity for a result; onActivityResult hands the new range back
 * to the view model, and the date observer then rebinds the date view and re-requests room types.
 * Booking first passes through a login check, then opens BookingActivity with the hotel, the
 * chosen room type and the current range.
 */
package com.branezo.module.hotel.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.renrerel.kotlinx.IntentExt
import com.renrerel.kotlinx.Otherwise
import com.renrerel.kotlinx.WithData
import com.renrerel.kotlinx.map.MapNavigation
import com.renrerel.kotlinx.text.formatString
import com.renrerel.kotlinx.toast
import com.renrerel.recycleview.FullyLinearLayoutManager
import com.renrerel.recycleview.divider.HorizontalDividerItemDecoration
import com.ruffian.library.widget.RTextView
import com.branezo.base.BaseFragment
import com.branezo.base.baseActivity
import com.branezo.base.checkAndLoginIfNeed
import com.branezo.common.dao.hotel.Hotel
import com.branezo.common.dao.hotel.HotelAlbum
import com.branezo.common.dao.hotel.HotelRoomType
import com.branezo.dialog.BottomDialog
import com.branezo.glide.loadDependentMySize
import com.branezo.hotelsharing.wxapi.WXAPI
import com.branezo.module.hotel.R
import com.branezo.module.hotel.activity.DateRangeActivity
import com.branezo.module.hotel.booking.BookingActivity
import com.branezo.module.hotel.booking.EventBookingArg
import com.branezo.module.hotel.entity.RangeOfDate
import com.branezo.module.hotel.home.album.AlbumActivity
import com.branezo.module.hotel.home.api.HotelHomeViewModel
import com.branezo.module.hotel.home.comment.CommentDetailsActivity
import com.branezo.module.hotel.home.detail.DetailActivity
import com.branezo.module.hotel.home.dialog.BookingOnClickListener
import com.branezo.module.hotel.home.dialog.RoomTypeDetailsDialog
import com.branezo.module.hotel.hotelStar2Chinese
import com.branezo.module.hotel.view.RangeOfDateView
import com.branezo.module.social.ShareDialog
import com.branezo.module.social.Util
import com.branezo.router.main.callProvisionActivity
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import java.util.Date

class HomeFragment : BaseFragment() {


    /**
     * Assigned in onActivityCreated before init() runs; init() and every handler read it, so none
     * of them may run earlier.
     */
    private lateinit var mViewModel: HotelHomeViewModel

    /**
     * Set by the hotelIntro observer; stays null until the first hotel arrives, and the image,
     * share and booking handlers do nothing while it is null.
     */
    internal var mHotel: Hotel? = null

    /**
     * Set by the hotelRoomType observer; the share handler picks the lowest discountPrice from it
     * and launchBooking looks up the chosen room type in it.
     */
    internal var mHotelRoomTypes: List<HotelRoomType>? = null

    /**
     * Built empty and filled through setNewData when room types arrive.
     */
    internal val mRoomTypeAdapter by lazy { RoomTypeAdapter(null) }

    /**
     * One dialog instance is reused across share taps; its callback is replaced on each tap so it
     * captures the current hotel and room type.
     */
    internal val mShareDialog by lazy { ShareDialog() }

    /**
     * Opaque toolbar colour read from resources; the app bar listener reuses its RGB and only
     * varies alpha.
     */
    private var mMaskColor = 0

    private var mMaskTextColor = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.hotel_intro_home_fragment, container, false
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoped to the activity, so the same view model instance is shared with anything else in
        // that activity using this class and outlives a recreated fragment view.
        mViewModel = ViewModelProviders.of(activity!!).get(HotelHomeViewModel::class.java)

        requireView().findViewById<ImageView>(R.id.toolbarBack).setOnClickListener {
            activity?.onBackPressed()
        }

        requireView().findViewById<ImageView>(R.id.imageHotelFigure)
            .setOnClickListener { view ->
                mHotel?.let { AlbumActivity.launch(view.context, it.id) }
            }

        mMaskColor = resources.getColor(R.color.base_toolbar_bg_color)
        mMaskTextColor = resources.getColor(R.color.base_toolbar_title_text_color)

        // Fades the toolbar and title in as the app bar collapses. Alpha is |offset| * 255 /
        // totalScrollRange in integer math; with a scroll range of 300 and an offset of -150 the
        // alpha is 127, and at -300 it is fully opaque 255.
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout)
            .addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, i ->
                val offset = Math.abs(i) * 255 / layout.totalScrollRange
                //设置背景色。alpha，red，green，blue.
                val toolbarColor = Color.argb(
                    offset,
                    Color.red(mMaskColor),
                    Color.green(mMaskColor),
                    Color.blue(mMaskColor)
                )
                val titleColor = Color.argb(
                    offset,
                    Color.red(mMaskTextColor),
                    Color.green(mMaskTextColor),
                    Color.blue(mMaskTextColor)
                )
                requireView().findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(toolbarColor)
                requireView().findViewById<TextView>(R.id.toolbarTitle).setTextColor(titleColor)
            })

        // Tapping a row opens the room type details dialog; its booking button routes back through
        // toBooking so the login check still applies.
        mRoomTypeAdapter.setOnItemClickListener { _, _, i ->
            val dialog = RoomTypeDetailsDialog()
            val item = mRoomTypeAdapter.getItem(i)!!
            dialog.binData(item, object : BookingOnClickListener{
                override fun onBooking(hotelId: Long, roomTypeId: Long) {
                    toBooking(hotelId,roomTypeId)
                }

            })
            dialog.show(childFragmentManager,"roomTypeDetailsDialog")
        }

        // Only a tap on the child with id booking books directly, skipping the details dialog.
        mRoomTypeAdapter.setOnItemChildClickListener { _, view, i ->
            if(view.id == R.id.booking) {
                val type = mRoomTypeAdapter.data[i] as HotelRoomType
                toBooking(type.hotelID,type.ID)
            }
        }


        requireView().findViewById<RecyclerView>(R.id.roomTypeRecyclerView).apply {
            // Nested scrolling is off so the list does not dispatch its own nested scroll events
            // to the collapsing app bar.
            isFocusableInTouchMode = false
            isNestedScrollingEnabled = false
            layoutManager = FullyLinearLayoutManager(context)
            adapter = mRoomTypeAdapter
            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(
                    context
                ).drawable(R.drawable.base_divider_1px)
                    .build()
            )
        }

        // Runs after the adapter and list are wired, because the room type observer in init()
        // pushes data into that adapter.
        init()

    }

    /**
     * 初始化各个数据绑定
     */
    private fun init() {

        // Each new date range rebinds the date view and asks the view model for room types for
        // that range; a null value is ignored.
        mViewModel.rangeOfDateLiveData.observe(viewLifecycleOwner,
            Observer<RangeOfDate> {
                it ?: return@Observer
                requireView().findViewById<RangeOfDateView>(R.id.rangeOfDateView)
                    .bindDate(it.begin, it.end)
                mViewModel.requestHotelRoomType()
            })

        // Opens the date picker seeded with the current range; the result comes back in
        // onActivityResult under REQUEST_CODE.
        requireView().findViewById<RangeOfDateView>(R.id.rangeOfDateView)
            .setOnClickListener {
                val intent = DateRangeActivity.newIntent(
                    context!!,
                    mViewModel.rangeOfDate.begin,
                    mViewModel.rangeOfDate.end
                )
                startActivityForResult(intent, REQUEST_CODE)
            }


        requireView().findViewById<TextView>(R.id.tvHowToHadLowestPrice)
            .setOnClickListener {
                // Does nothing when the host is not a base activity; otherwise a failed call to
                // the provision screen shows a toast.
                val activity = baseActivity() ?: return@setOnClickListener
                val result = activity.callProvisionActivity().call()
                if (!result.isSuccess) activity.toast("跳转失败")
            }

        // Fills the header and info section from the hotel and keeps it in mHotel for later
        // handlers.
        mViewModel.hotelIntro.observe(viewLifecycleOwner,
            Observer<Hotel> {
                val hotel = it ?: return@Observer
                mHotel = hotel
                requireView().findViewById<TextView>(R.id.toolbarTitle).text =
                    hotel.name
                requireView().findViewById<TextView>(R.id.tvScore).text =
                    String.format("%s分", hotel.score.formatString(1, 1))
                val tvCommentCount = requireView().findViewById<TextView>(R.id.tvCommentCount)
                // With zero comments the text says there are none and no listener is attached, so
                // the count is tappable only when comments exist.
                tvCommentCount.text = if (hotel.commentNumber > 0)
                    String.format("%d条点评", hotel.commentNumber)
                else
                    "暂无点评"
                if (hotel.commentNumber > 0)
                    tvCommentCount.setOnClickListener {
                        CommentDetailsActivity.launch(tvCommentCount.context, hotel.id)
                    }

                requireView().findViewById<TextView>(R.id.tvName).text =
                    String.format(
                        "%s  【%s】",
                        hotel.name,
                        hotelStar2Chinese(
                            hotel.star
                        )
                    )
                requireView().findViewById<TextView>(R.id.tvLabel1).text =
                    String.format("%s年装修", hotel.decorateYear.toString())
                // Only the first two labels are shown: with labels A, B and C, tvLabel2 shows A
                // and tvLabel3 shows B. A label view is only ever made visible here, never hidden.
                hotel.hotelLabels?.take(2)?.forEachIndexed { i, tag ->
                    if (i == 0) {
                        val view = requireView().findViewById<RTextView>(R.id.tvLabel2)
                        if (view.visibility != View.VISIBLE) view.visibility = View.VISIBLE
                        requireView().findViewById<RTextView>(R.id.tvLabel2).text = tag
                    } else if (i == 1) {
                        val view = requireView().findViewById<RTextView>(R.id.tvLabel3)
                        if (view.visibility != View.VISIBLE) view.visibility = View.VISIBLE
                        requireView().findViewById<RTextView>(R.id.tvLabel3).text = tag
                    }
                }

                requireView().findViewById<ImageView>(R.id.imageHotelFigure).let {
                    it.loadDependentMySize(hotel.showFigureAddress)
                }
                // Province, city, district and street are joined with no separator.
                requireView().findViewById<TextView>(R.id.tvHotelAddress).text =
                        hotel.provinceName + hotel.cityName + hotel.districtName + hotel.address

                requireView().findViewById<TextView>(R.id.tvNavigateAndPeripherals)
                    .setOnClickListener {
                        showNaviDialog()
                    }

                requireView().findViewById<TextView>(R.id.tvHotelPhone)
                    .setOnClickListener {
                        toMakeCall(hotel.phone)
                    }


                // The services panel is shown only when the hotel has a services list; its text
                // joins the first four service types, so six services show four names separated by
                // " | ".
                hotel.hotelServices?.let {
                    val view = requireView().findViewById<ConstraintLayout>(R.id.layoutInfo)
                    if (view.visibility != View.VISIBLE) view.visibility = View.VISIBLE


                    requireView().findViewById<ConstraintLayout>(R.id.layoutInfo)
                        .setOnClickListener { view ->
                            DetailActivity.launch(
                                view.context,
                                hotel.id
                            )
                        }


                    requireView().findViewById<TextView>(R.id.tvInfo).text =
                        it.map { it1 -> it1.serviceType }.take(4).joinToString(
                            separator = " | "
                        ) { it1 ->
                            it1
                        }
                }
            })


        mViewModel.hotelAlbum.observe(viewLifecycleOwner,
            Observer<List<HotelAlbum>> {
                // Photo total sums photo counts over all albums, treating a null album list or
                // null photo list as 0; albums holding 3 photos and null photos give 3.
                val count = it?.sumBy { hotel -> hotel.hotelPhotosApi?.size ?: 0 } ?: 0

                requireView().findViewById<TextView>(R.id.tvPhotoCount).text =
                    String.format(getString(R.string.hotel_intro_hotel_photo_num), count)

                // setOnClickListener earlier already made the image clickable; this disables it
                // when there are no photos, so the album cannot be opened empty.
                requireView().findViewById<ImageView>(R.id.imageHotelFigure).isClickable = count > 0
            })

        // Keeps the latest room types both in the field used for sharing and booking and in the
        // adapter; a null list leaves both unchanged.
        mViewModel.hotelRoomType.observe(viewLifecycleOwner,
            Observer<List<HotelRoomType>> {
                val roomType = it ?: return@Observer
                mHotelRoomTypes = roomType
                mRoomTypeAdapter.setNewData(roomType)
            })



        // Sharing needs both a hotel and at least one room type, otherwise the tap is ignored. The
        // shared text uses the lowest discountPrice, so with prices 199 and 159 the message shows
        // 159.
        requireView().findViewById<ImageView>(R.id.imgShare).setOnClickListener { view ->
            val hotel = mHotel ?: return@setOnClickListener
            val roomType =
                mHotelRoomTypes?.minByOrNull { it.discountPrice } ?: return@setOnClickListener
            val resources = view.resources
            val packageName = resources.getString(R.string.app_name)
            mShareDialog.setCallback(object : ShareDialog.Callback {


                override fun onQQClicked() {

                }

                override fun onQZoneClicked() {

                }

                // Dismisses the dialog and sends the request only when the WX app is installed;
                // otherwise it shows a toast and the dialog stays open.
                override fun onWXSceneClicked() {
                    val wxapi = WXAPI.api(context!!)
                    if (wxapi.isWXAppInstalled) {
                        mShareDialog.dismiss()
                        wxapi.sendReq(
                            Util.toWXScene(
                                this@HomeFragment.context,
                                "https://a.app.qq.com/o/simple.jsp?pkgname=com.branezo.hotelsharing",
                                hotel.name,
                                String.format("房价低至%s", roomType.discountPrice.formatString(0))
                            )
                        )
                    } else {
                        this@HomeFragment.toast("未检测到微信应用！")
                    }
                }


                override fun onWXSceneTimelineClicked() {
                    val wxapi = WXAPI.api(context!!)
                    if (wxapi.isWXAppInstalled) {
                        mShareDialog.dismiss()
                        wxapi.sendReq(
                            Util.toWXSceneTimeline(
                                this@HomeFragment.context,
                                "https://a.app.qq.com/o/simple.jsp?pkgname=com.branezo.hotelsharing",
                                hotel.name,
                                String.format("房价低至%s", roomType.discountPrice.formatString(0))
                            )
                        )
                    } else {
                        this@HomeFragment.toast("未检测到微信应用！")
                    }

                }


                override fun onSinaWeiboClicked() {

                }

            })

            mShareDialog.show(childFragmentManager, "shareDialog")
        }



    }

    /**
     * The booking launches only if the login check hands back a non-null result.
     */
    fun toBooking(hotelId: Long, roomTypeId: Long) {
        checkAndLoginIfNeed {
            if (it != null) launchBooking(hotelId, roomTypeId)
        }
    }

    /**
     * Does nothing without a context or a loaded hotel; otherwise passes the room type with the
     * matching ID and the view model's current begin and end dates to BookingActivity.
     */
    private fun launchBooking(hotelId: Long, roomTypeId: Long) {
        val context = context ?: return
        val hotel = mHotel ?: return
        BookingActivity.launch(
            context,EventBookingArg(
                hotel,
                mHotelRoomTypes!!.firstOrNull { it.ID == roomTypeId }!!,
                mViewModel.rangeOfDate.begin,
                mViewModel.rangeOfDate.end
            )
        )
    }


    /**
     * Only a successful result for REQUEST_CODE is handled; the start and end dates are read as
     * Date extras and stored as the view model's new range.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode) {
            val rangeOfDate = RangeOfDate(
                data?.getSerializableExtra(DateRangeActivity.DATE_RANGE_START) as Date,
                data.getSerializableExtra(DateRangeActivity.DATE_RANGE_END) as Date
            )
            mViewModel.rangeOfDate = rangeOfDate
        }
    }

    /**
     * Requests the CALL_PHONE runtime permission each time; the call starts only when granted, and
     * a denial shows a toast.
     */
    internal fun toMakeCall(number: String) {
        AndPermission.with(this)
            .runtime()
            .permission(
                Manifest.permission.CALL_PHONE
            )
            .onGranted(Action<List<String>> { permissions ->
                IntentExt.makeCall(context!!, number)
            })
            .onDenied(object : Action<List<String>> {
                override fun onAction(permissions: List<String>?) {
                    this@HomeFragment.toast("需要拨打电话权限！")
                }

            })
            .start()
    }

    /**
     * Reads the hotel from the view model's current value rather than mHotel; with no hotel loaded
     * no dialog appears.
     */
    internal fun showNaviDialog() {
        val hotel = mViewModel.hotelIntro.value ?: return
        // The option order fixes the index passed to launchNavi: 0, 1 and 2 match the three cases
        // there.
        val dailog = BottomDialog.newInstance(
            "取消", arrayOf("高德地图", "百度地图", "腾讯地图")
        )
        dailog.setListener(object : BottomDialog.OnClickListener{
            override fun click(type: Int) {
                launchNavi(type,hotel)
            }

        })
        dailog.show(childFragmentManager, hotel::class.java.simpleName)
    }

    /**
     * Each MapNavigation call returns true when the matching map app could be opened; when it
     * returns false a toast says that app is not installed. Other type values do nothing.
     */
    internal fun launchNavi(type: Int, hotel: Hotel) {
        val context = context ?: return
        when(type) {
            0 -> {if (MapNavigation.openAMapMapNavi(context,hotel.name,hotel.latitude,hotel.longitude)) Otherwise else WithData(
                toast("您手机上未安装高德地图")
            )
            }
            1 -> {if (MapNavigation.openBaiduMapNavi(context,hotel.name,hotel.latitude,hotel.longitude)) Otherwise else WithData(
                toast("您手机上未安装百度地图")
            )}
            2 -> {if (MapNavigation.openQQMapNavi(context,hotel.name,hotel.latitude,hotel.longitude)) Otherwise else WithData(
                toast("您手机上未安装腾讯地图")
            )}
        }
    }

    companion object {

        /**
         * Shared by the date picker launch and the check in onActivityResult, so both must use
         * this same value.
         */
        val REQUEST_CODE = 1000
    }

}
