/*
 * Shows one room type as a full-width bottom dialog with a photo pager and page counter, a
 * two-column facility grid, refund and usage policy sections, a discounted price, an optional
 * card-holder note and a booking button. The caller must bind a HotelRoomType and listener through
 * binData before the dialog is shown. The fragment lifecycle then runs the steps in order:
 * onCreate sets the style, onCreateView inflates the layout, onActivityCreated fills it through
 * init, and onStart positions the window. A booking tap hands the IDs to the listener and closes
 * the dialog.
 */
package com.branezo.module.hotel.home.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager

import com.renrerel.kotlinx.text.formatString
import com.renrerel.recycleview.FullyGridLayoutManager
import com.ruffian.library.widget.RTextView
import com.branezo.common.dao.hotel.HotelRoomType
import com.branezo.module.hotel.R

class RoomTypeDetailsDialog : DialogFragment() {

    /**
     * Set only by binData; if it is still null when init runs, only the close button gets wired.
     */
    private var mRoomType: HotelRoomType? = null
    /**
     * Called from the booking button; if null, tapping booking just closes the dialog.
     */
    internal var mBookingOnClickListener: BookingOnClickListener? = null


    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        val window = dialog.window
        if (window != null) {
            //设置dialog的显示位置
            val layoutParams = window.attributes
            // Bottom gravity combined with match-parent width makes the dialog span the screen
            // width along the bottom edge.
            layoutParams.gravity = Gravity.BOTTOM
            //设置dialog的宽
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = layoutParams
            //背景透明
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            //触摸屏幕
            window.decorView.setOnTouchListener { v, event ->
                dismiss()
                // Returning true consumes the event, so any touch that no child view handles ends
                // here and closes the dialog.
                true
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why it sits in onCreate rather
        // than onStart.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // attachToRoot is false because DialogFragment places the returned view into the dialog
        // itself.
        return inflater.inflate(R.layout.hotel_intro_room_type_details_dialog, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so requireView() already has the inflated layout.
        init()
    }


    private fun init() {
        // Wired before the null check so the dialog can still be closed when no room type was
        // bound.
        requireView().findViewById<ImageView>(R.id.imgClose).setOnClickListener { dismiss() }
        val roomTypeBean = mRoomType ?: return
        val tvRoomTypeName = requireView().findViewById<TextView>(R.id.tvRoomTypeName)
        tvRoomTypeName.text = roomTypeBean.name

        //  // 获取每个房型的图片库url
        val photoList = roomTypeBean.hotelPhotos
        // childFragmentManager is used because each page is a fragment nested inside this dialog
        // fragment.
        val adapter = SimpleFragmentPagerAdapter(photoList, childFragmentManager)
        val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                val tvIndex = requireView().findViewById<TextView>(R.id.tvIndex)
                // Position is zero-based, so selecting the third of five photos shows 3/5.
                tvIndex.text = String.format("%d/%d", position + 1, adapter.count)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        val tvIndex = requireView().findViewById<TextView>(R.id.tvIndex)
        // ViewPager fires onPageSelected only when the page changes, so the label for the first
        // page is set here by hand.
        tvIndex.text = String.format("%d/%d", 1, adapter.count)
        viewPager.setCurrentItem(0, false)

        val recyclerView = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        // Nested scrolling is off, so the grid does not scroll on its own inside the dialog's
        // layout.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = FullyGridLayoutManager(recyclerView.context, 2)
        recyclerView.adapter = SimpleAdapter(roomTypeBean.roomTypeFacilities)
        // 房型取消政策
        val tvUnsubscribeRule = requireView().findViewById<TextView>(R.id.tvUnsubscribeRule)

        // TextUtils.isEmpty is true for both null and "", so either value hides the whole refund
        // section.
        if (TextUtils.isEmpty(roomTypeBean.refundDescr)) {
            requireView().findViewById<LinearLayout>(R.id.layoutUnsubscribeRule).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.layoutUnsubscribeRule).visibility = View.VISIBLE
            tvUnsubscribeRule.text = roomTypeBean.refundDescr

        }
        // 房型使用政策
        val tvUseRule = requireView().findViewById<TextView>(R.id.tvUseRule)

        // Same rule for the usage policy: the section shows only when descr has text.
        if (TextUtils.isEmpty(roomTypeBean.descr)) {
            requireView().findViewById<LinearLayout>(R.id.layoutUseRule).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.layoutUseRule).visibility = View.VISIBLE
            tvUseRule.text = roomTypeBean.descr
        }


        // 房型折扣价
        val textPrice = requireView().findViewById<TextView>(R.id.tvDiscountPrice)
        // The formatted price goes into a string resource that is parsed as HTML, so any markup in
        // the resource styles the price.
        textPrice.text = HtmlCompat.fromHtml(
            textPrice.context.getString(
                R.string.hotel_intro_hotel_room_type_discount_price,
                roomTypeBean.discountPrice.formatString(0)
            ),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        val tvPrimeRate = requireView().findViewById<RTextView>(R.id.tvPrimeRate)
        // The note appears only when both conditions hold; the visibility checks skip setting a
        // value the view already has.
        if (roomTypeBean.isUserCard && !TextUtils.isEmpty(roomTypeBean.favorableExplain)) {
            if (tvPrimeRate.visibility != View.VISIBLE) {
                tvPrimeRate.visibility = View.VISIBLE
            }
            tvPrimeRate.text = roomTypeBean.favorableExplain
        } else {
            if (tvPrimeRate.visibility != View.GONE) {
                tvPrimeRate.visibility = View.GONE
            }
        }

        val tvBook = requireView().findViewById<TextView>(R.id.tvBook)
        // Booking is enabled only for a positive surplusAmount; zero or less disables the button,
        // and a disabled TextView does not deliver taps.
        if (roomTypeBean.surplusAmount > 0) {
            tvBook.isEnabled = true
        } else {
            tvBook.isEnabled = false
        }
        tvBook.setOnClickListener {
            if (mBookingOnClickListener != null) {
                // Passes the room type's hotelID and its own ID.
                mBookingOnClickListener?.onBooking(roomTypeBean.hotelID, roomTypeBean.ID)
            }
            dismiss()
        }
    }

    /**
     * Stores values only in fields and does not draw anything, so call it before showing the
     * dialog; init reads the fields just once.
     */
    fun binData(hotelRoomType: HotelRoomType, bookingOnClickListener: BookingOnClickListener) {
        mRoomType = hotelRoomType
        mBookingOnClickListener = bookingOnClickListener
    }

}
