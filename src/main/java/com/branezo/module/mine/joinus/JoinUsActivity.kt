/*
 * Hotel join applications are collected here: text fields, a region chosen through a CC component
 * call, and two photo pickers. The apply button checks each required input in turn and stops at
 * the first gap with a toast. Then toUploadFile compresses and uploads the photos of both pickers
 * and stores the returned urls in the two list fields. Only when every photo produced a url does
 * apply build a JoinusRequest from the form and those urls and submit it through the view model.
 */
package com.branezo.module.mine.joinus

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponentCallback
import com.renrerel.kotlinx.hideSoftInput
import com.renrerel.kotlinx.toast
import com.renrerel.rx.autoDisposeWith
import com.branezo.base.BaseActivity
import com.branezo.common.dao.account.Account
import com.branezo.common.dao.information.City
import com.branezo.common.dao.information.County
import com.branezo.common.dao.information.Province
import com.branezo.module.mine.R
import com.branezo.module.mine.joinus.api.JoinusRequest
import com.branezo.module.mine.joinus.api.JoinusViewModel
import com.branezo.network.upload.UploadFileRequest
import com.branezo.router.information.callAreaActivity
import com.branezo.view.AppToolbar
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.mine_join_us.*
import top.zibin.luban.Luban

class JoinUsActivity : BaseActivity() {

    /**
     * Lazily fetched view model scoped to this activity; it serves both the photo uploads and the
     * final submission.
     */
    private val mViewModel: JoinusViewModel by lazy {
        ViewModelProviders.of(this@JoinUsActivity).get(JoinusViewModel::class.java)
    }

    /**
     * Urls from the latest upload round; null until both uploads finish, and reset to null when a
     * new round starts, so apply never sees a previous round's urls.
     */
    private var mUploadHotelPhotosUrl: List<String>? = null

    private var mUploadBusinessLicenceUrl: List<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_join_us)
        init()
    }

    private fun init() {
        appToolbar.init("入驻申请", object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                this@JoinUsActivity.hideSoftInput()
                finish()
            }
        })

        // Only one licence photo can be picked, which matches apply sending just the first licence
        // url.
        businessLicensePhoto.maximum(1)

        tvRegion.setOnClickListener {
            callAreaActivity()
                    .callAsyncCallbackOnMainThread(object : IComponentCallback {
                        // The region text is replaced only on success, joining the three names
                        // with spaces, for example "A B C"; on failure the earlier text stays.
                        override fun onResult(cc: CC?, result: CCResult) {
                            if (result.isSuccess) {
                                val province: Province = result.getDataItem("province")
                                val city: City = result.getDataItem("city")
                                val county: County = result.getDataItem("county")
                                tvRegion.text = province.name + " " + city.name + " " + county.name
                            }
                        }
                    })
        }

        btnApply.setOnClickListener {
            // The == true comparison means null text passes this check, and only non-null blank
            // text stops the submission.
            if (hotelName.text?.isBlank() == true) {
                toast("请填写酒店名称")
                return@setOnClickListener
            }
            if (tvRegion.text.isBlank()) {
                toast("请填写酒店所在区域")
                return@setOnClickListener
            }
            if (detailedAddress.text?.isBlank() == true) {
                toast("请填写酒店详细地址")
                return@setOnClickListener
            }
            if (roomsNumber.text?.isBlank() == true) {
                toast("请填写酒店房间数量")
                return@setOnClickListener
            }
            if (contactsName.text?.isBlank() == true) {
                toast("请填写联系人姓名")
                return@setOnClickListener
            }
            if (contactsPhone.text?.isBlank() == true) {
                toast("请填写联系人手机号")
                return@setOnClickListener
            }
            if (contactsEmail.text?.isBlank() == true) {
                toast("请填写联系人邮箱")
                return@setOnClickListener
            }
            // Presence is checked on mediaBeans, while the uploads iterate photoPaths.
            if (hotelPhoto.mediaBeans.isEmpty()) {
                toast("请上传酒店照片")
                return@setOnClickListener
            }
            if (businessLicensePhoto.mediaBeans.isEmpty()) {
                toast("请上传营业执照照片")
                return@setOnClickListener
            }
            toUploadFile()
        }
    }

    private fun toUploadFile() {
        // Each path is compressed and then uploaded, and toList gathers the urls into one list;
        // flatMap does not promise the urls keep the order of the paths.
        val uploadHotelPhotosFlowable = Flowable
                .fromIterable(hotelPhoto.photoPaths)
                .flatMap { compress(it) }
                .flatMap { uploadFile(it) }
                .toList()
                .toFlowable()

        val uploadBusinessLicencePhotoFlowable = Flowable
                .fromIterable(businessLicensePhoto.photoPaths)
                .flatMap { compress(it) }
                .flatMap { uploadFile(it) }
                .toList()
                .toFlowable()

        // Each toList emits a single list, so combineLatest emits one Boolean once both lists are
        // ready; an error in either stream skips this and shows the failure toast.
        Flowable
                // true only when every selected photo produced an uploaded url
                .combineLatest(uploadHotelPhotosFlowable, uploadBusinessLicencePhotoFlowable, BiFunction<List<String>, List<String>, Boolean> { hotelPhotos, businessLicence ->
                    mUploadHotelPhotosUrl = hotelPhotos.filterNotNull()
                    mUploadBusinessLicenceUrl = businessLicence.filterNotNull()
                    // filterNotNull drops uploads whose data was null, so with three hotel photos
                    // and one null url the sizes are 2 and 3, the result is false, and apply is
                    // not called and no message is shown.
                    return@BiFunction mUploadHotelPhotosUrl?.size == hotelPhoto.photoPaths.size && mUploadBusinessLicenceUrl?.size == businessLicensePhoto.photoPaths.size
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Clearing the fields here lets apply's null check reject state left over from
                    // an earlier round.
                    mUploadHotelPhotosUrl = null
                    mUploadBusinessLicenceUrl = null
                    showLoadingDialog("正在上传照片")
                }
                .doOnTerminate {
                    dismissLoadingDialog()
                }
                .autoDisposeWith(this)
                .subscribe({
                    if (it) {
                        apply()
                    }
                }, { toast("图片上传失败") })
    }

    private fun compress(path: String): Flowable<String> {
        return Flowable
                .just(path)
                .map { Luban.with(this).ignoreBy(100).get(it).absolutePath }
    }

    private fun uploadFile(path: String): Flowable<String> {
        // The login name falls back to an empty string when Account.user() is null; the response's
        // data field becomes the url.
        return mViewModel
                .uploadFile(UploadFileRequest(Account.user()?.LoginName ?: "", path))
                .map { it.data }
    }

    private fun apply() {
        // Both lists are set by the combine step before this runs; the guard keeps the !! below
        // from throwing.
        if (mUploadHotelPhotosUrl != null && mUploadBusinessLicenceUrl != null) {
            val hotelNameStr = hotelName.text.toString().trim()
            val region = tvRegion.text.toString().trimIndent()
            val addressStr = detailedAddress.text.toString().trim()
            // The room count must parse as an Int here, since the earlier check only rejected
            // blank text.
            val roomsNumberStr = roomsNumber.text.toString().trimIndent().toInt()
            val contactsNameStr = contactsName.text.toString()
            val contactsPhoneStr = contactsPhone.text.toString()
            val contactsEmailstr = contactsEmail.text.toString()

            // Hotel photos go as the whole url list, while the licence goes as a single url, the
            // first element.
            val request = JoinusRequest(hotelNameStr, region, addressStr, roomsNumberStr, contactsNameStr, contactsPhoneStr,
                    contactsEmailstr, mUploadHotelPhotosUrl!!, mUploadBusinessLicenceUrl!![0], Account.userId())
            mViewModel
                    .applyJoinus(request)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        showLoadingDialog("正在提交申请")
                    }
                    .doOnTerminate {
                        dismissLoadingDialog()
                    }
                    .autoDisposeWith(this)
                    .subscribe({
                        // Success is judged by the response's result flag; the server message is
                        // shown when present, otherwise a default text.
                        if (it.result) {
                            toast(it.message ?: "提交成功")
                        } else {
                            toast("提交失败")
                        }
                    }, { toast("提交失败") })
        }
    }
}
