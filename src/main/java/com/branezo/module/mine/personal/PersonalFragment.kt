/*
 * Shows the signed-in user's profile and lets them change the avatar, gender and birthday, while
 * name and nickname edits go to other navigation destinations. Labels are filled only by an
 * observer on Account's user LiveData. Each edit copies the current user into a RequestModifySelf,
 * changes one field and sends it through IUserInfoService. An avatar change first runs compress,
 * upload and then modify off the main thread. A successful response is stored with
 * Account.updateUser, and the screen never writes the new values into its views directly.
 */
package com.branezo.module.mine.personal

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import cn.addapp.pickers.listeners.OnItemPickListener
import cn.addapp.pickers.picker.DatePicker
import cn.addapp.pickers.picker.SinglePicker
import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener
import com.makeramen.roundedimageview.RoundedImageView
import com.ixritor.widget.photo.SimpleRxGalleryFinal
import com.renrerel.kotlinx.toast
import com.renrerel.rx.autoDisposeWith
import com.renrerel.utils.date.DateStyle
import com.renrerel.utils.date.DateUtils
import com.branezo.base.BaseFragment
import com.branezo.common.dao.account.Account
import com.branezo.common.dao.account.User
import com.branezo.dialog.BottomDialog
import com.branezo.glide.loadDependentMySize
import com.branezo.module.mine.IUserInfoService
import com.branezo.module.mine.R
import com.branezo.module.mine.RequestModifySelf
import com.branezo.network.RxApi
import com.branezo.network.entity.ApiResponse
import com.branezo.network.upload.UploadFileRequest
import com.branezo.network.upload.toMultipartBody
import com.branezo.view.AppToolbar
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Date
import top.zibin.luban.Luban

/**
 * Implementing the crop listener lets SimpleRxGalleryFinal deliver camera results straight to this
 * fragment through onCropSuccess.
 */
class PersonalFragment : BaseFragment(), SimpleRxGalleryFinal.RxGalleryFinalCropListener {

    /**
     * Built on first use and then reused by modify; upload creates its own service instance on
     * each call instead.
     */
    private val mRxApi: IUserInfoService by lazy {
        RxApi.createService(IUserInfoService::class.java)
    }

    /**
     * This is a getter, so every read calls Account.observeUser() again rather than holding a
     * field.
     */
    private val mUserObserver: LiveData<User?>
        get() = Account.observeUser()

    /**
     * Throws NullPointerException when Account has no user, so every edit handler assumes someone
     * is signed in when it runs.
     */
    internal val mUser: User
        get() = Account.user() ?: throw NullPointerException()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mine_personal_details_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // init calls requireView() and viewLifecycleOwner, so it must run after onCreateView has
        // returned a view, which is already true at this callback.
        init()
    }

    fun init() {
        requireView().findViewById<AppToolbar>(R.id.appToolbar).init("个人信息", object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                activity?.finish()
            }
        })

        // The bottom dialog offers two options: position 0 asks for camera permission before
        // opening the camera, and position 1 opens the album with no permission request.
        requireView().findViewById<RelativeLayout>(R.id.itemPortrait).setOnClickListener {
            val bottomDialog = BottomDialog.newInstance("取消", arrayOf("拍照", "从手机相册选择"))

            bottomDialog.setListener(object : BottomDialog.OnClickListener {
                override fun click(clickPosition: Int) {
                    if (clickPosition == 0) {
                        AndPermission.with(this@PersonalFragment)
                                .runtime()
                                .permission(Permission.Group.CAMERA)
                                .onGranted {
                                    //打开相机
                                    openCamera()
                                }
                                .onDenied {
                                    toast("需要手机相机权限！")
                                }
                                .start()
                    } else if (clickPosition == 1) {
                        openPhotoAlbum()
                    }
                }

            })

            bottomDialog.show(childFragmentManager, javaClass.simpleName)
        }

        requireView().findViewById<RelativeLayout>(R.id.itemName).setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.action_personalFragment_to_editNameFragment)
        }

        requireView().findViewById<RelativeLayout>(R.id.itemNickName).setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.action_personalFragment_to_editNickNameFragment)
        }

        requireView().findViewById<RelativeLayout>(R.id.itemSex).setOnClickListener {
            // The list order sets the stored value: the picked index, 0 or 1, is sent unchanged as
            // gender, and initUser turns Gender 0 back into the first label.
            val singlePicker = SinglePicker(requireActivity(), arrayListOf("女", "男"))
            singlePicker.setOnItemPickListener(object : OnItemPickListener<String> {
                override fun onItemPicked(index: Int, item: String) {
                    // fromSelf copies the current user so that only gender differs in the request,
                    // leaving the other profile fields as they were.
                    val requestModifySelf = RequestModifySelf.fromSelf(mUser).apply {
                        gender = index
                    }

                    modify(requestModifySelf)
                }

            })

            singlePicker.setItemWidth(200)
            // Preselects the current value, which relies on Gender being a valid index into the
            // two-item list.
            singlePicker.setSelectedIndex(mUser.Gender)

            singlePicker.show()
        }

        requireView().findViewById<RelativeLayout>(R.id.itemBirthday).setOnClickListener {
            val pick = DatePicker(requireActivity(), 0)
            pick.setOnDatePickListener(object : DatePicker.OnYearMonthDayPickListener {
                override fun onDatePicked(year: String, month: String, day: String) {
                    val requestModifySelf = RequestModifySelf.fromSelf(mUser).apply {
                        // The picker hands back strings, and toInt turns them into numbers, so
                        // "05" becomes 5. The time is set to 0:00:00, so only the day is kept.
                        birthday = DateUtils.makeDate(year.toInt(), month.toInt(), day.toInt(), 0, 0, 0)
                    }

                    modify(requestModifySelf)
                }

            })

            val now = Date()
            // The range runs from the start of 1900 up to today, taken from the device clock at
            // click time, so a future birthday cannot be picked.
            pick.setDateRangeStart(1900, 1, 1)
            pick.setDateRangeEnd(DateUtils.getYear(now), DateUtils.getMonth(now), DateUtils.getDay(now))
            pick.setWeightEnable(true)

            // When no birthday is stored, the picker keeps its default selection.
            mUser.Birthday?.let { birthday ->
                pick.setSelectedItem(DateUtils.getYear(birthday),
                        DateUtils.getMonth(birthday),
                        DateUtils.getDay(birthday))
            }

            pick.show()
        }

        initUser()
    }

    private fun initUser() {
        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed. A null user,
        // such as after sign-out, leaves the labels as they were.
        mUserObserver.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                val imgPortrait = requireView().findViewById<RoundedImageView>(R.id.imgPortrait)
                imgPortrait.loadDependentMySize(it.AvatarPicPath, true)

                val tvName = requireView().findViewById<TextView>(R.id.tvName)
                tvName.text = it.RealName

                val tvNickName = requireView().findViewById<TextView>(R.id.tvNickName)
                // A missing nickname shows the placeholder text instead of an empty label.
                // Birthday below uses the same placeholder.
                tvNickName.text = it.NickName ?: "未设置"

                val tvLoginName = requireView().findViewById<TextView>(R.id.tvLoginName)
                tvLoginName.text = it.LoginName

                val tvSex = requireView().findViewById<TextView>(R.id.tvSex)
                // Any Gender other than 0 shows the second label.
                tvSex.text = if (it.Gender == 0) "女" else "男"

                val tvBirthday = requireView().findViewById<TextView>(R.id.tvBirthday)
                tvBirthday.text = if (it.Birthday == null) "未设置" else DateUtils.dateToString(it.Birthday!!, DateStyle.YYYY_MM_DD)

                val tvPhone = requireView().findViewById<TextView>(R.id.tvPhone)
                tvPhone.text = it.MobilePhone
            }
        })
    }

    // This fragment is the listener, so a camera result that comes back to a recreated screen
    // reaches the recreated fragment.
    private fun openCamera() {
        SimpleRxGalleryFinal.get().init(this).openCamera()
    }

    /**
     * A null uri or a uri without a path is dropped with no message. Otherwise the path starts the
     * same compress, upload and modify chain used for album picks.
     */
    override fun onCropSuccess(uri: Uri?) {
        uri?.path?.let { cropPortrait(it) }
    }

    override fun onCropError(errorMessage: String) {

    }

    override fun onCropCancel() {
    }

    /**
     * Throws if the fragment is detached when the gallery library asks for its host activity.
     */
    override fun getSimpleActivity(): Activity =
            activity ?: throw NullPointerException()

    private fun openPhotoAlbum() {
        RxGalleryFinalApi.getInstance(requireActivity())
                .openGalleryRadioImgDefault(object : RxBusResultDisposable<ImageRadioResultEvent>() {
                    override fun onEvent(imageRadioResultEvent: ImageRadioResultEvent?) {

                    }
                })
                .onCropImageResult(object : IRadioImageCheckedListener {
                    // The crop result may come as a path string or as a File, and both are turned
                    // into a path. Any other type is ignored.
                    override fun cropAfter(t: Any) {
                        if (t is String) {
                            cropPortrait(t)
                        } else if (t is File) {
                            cropPortrait(t.absolutePath)
                        }
                    }

                    override fun isActivityFinish(): Boolean = true
                })
    }

    /**
     * Blocks the calling thread, polling every 50 ms until the file exists, so it is only called
     * inside the IO part of cropPortrait.
     */
    private fun compress(originalPath: String): String {
        while (!File(originalPath).exists()) {
            //防止文件未保存就进行了压缩
            try {
                Thread.sleep(50)
            } catch (e: Exception) {
            }
        }

        // Luban's get is synchronous and returns the compressed file. Files under the size set by
        // ignoreBy are not compressed.
        return Luban.with(context)
                .ignoreBy(100)
                .get(originalPath)
                .absolutePath
    }

    /**
     * The multipart request carries the login name, or an empty string when there is no user,
     * together with the file at the given path.
     */
    private fun upload(path: String): Flowable<ApiResponse<String>> =
            UploadFileRequest(Account.user()?.LoginName ?: "", path).run {
                RxApi.createService(IUserInfoService::class.java).uploadAvatar(this.toMultipartBody())
            }

    /**
     * Steps run in order: compress, upload, take the uploaded path from the response, then send a
     * modify request with that path as the avatar. A null upload data makes the !! throw, which
     * ends the chain on the error path and shows the failure toast.
     */
    private fun cropPortrait(path: String) {
        // observeOn(Schedulers.io()) moves compress and both network calls off the caller's
        // thread, and the later observeOn(mainThread) brings the toasts, dialog dismissal and
        // result back to the UI thread.
        Flowable.just(path)
                .observeOn(Schedulers.io())
                .map { compress(it) }
                .flatMap { upload(it) }
                .map { it.data!! }
                .flatMap {
                    // mUser is read on the IO thread after the upload, so it copies whatever user
                    // Account holds at that moment.
                    val requestModifySelf = RequestModifySelf.fromSelf(mUser).apply {
                        avatarPicPath = it
                    }

                    requestModify(requestModifySelf)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showLoadingDialog("正在上传头像") }
                .doFinally { dismissLoadingDialog() }
                .doOnError { toast("上传头像失败") }
                .doOnComplete { toast("上传头像成功") }
                .autoDisposeWith(this)
                .subscribe({
                    // A response without data still shows the success toast but stores nothing.
                    it.data?.let { user -> onModifySucceed(user) }
                }, {

                })
    }

    /**
     * Used for gender and birthday changes. It shows a loading dialog while the request runs and
     * always dismisses it in doFinally, whether the request succeeds or fails.
     */
    internal fun modify(modifyUser: RequestModifySelf) {
        requestModify(modifyUser)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showLoadingDialog("正在提交修改") }
                .doFinally { dismissLoadingDialog() }
                .doOnError { toast("修改失败") }
                .doOnComplete { toast("修改成功") }
                .autoDisposeWith(this)
                .subscribe({
                    it.data?.let { data -> onModifySucceed(data) }
                }, {

                })
    }

    private fun requestModify(modifyUser: RequestModifySelf): Flowable<ApiResponse<User>> = mRxApi.modifyInfo(modifyUser)

    /**
     * The new user goes only to Account. The on-screen labels change when the initUser observer
     * receives it.
     */
    private fun onModifySucceed(user: User) {
        Account.updateUser(user)
    }

}
