/*
 * Shows a form for creating or editing one shipping address and sends it to the mall API. The
 * EXTRA_ID argument picks the mode: empty means create, anything else means edit. In edit mode the
 * form is filled from the matching entry in the SubmitViewModel's address list, and a delete
 * action is offered. The chosen region's IDs are kept as view tags on the city text. The tags are
 * set from the stored address or from the area picker, and they are read back when saving. A
 * reactive combination of all fields enables Save, and each server call updates the shared view
 * model before navigating away.
 */
package com.branezo.module.mall.product.submit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponentCallback
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.jakewharton.rxbinding3.widget.textChanges
import com.renrerel.kotlinx.toast
import com.renrerel.rx.autoDisposeWith
import com.branezo.base.BaseFragment
import com.branezo.base.baseActivity
import com.branezo.common.dao.account.Account
import com.branezo.common.dao.information.City
import com.branezo.common.dao.information.County
import com.branezo.common.dao.information.Province
import com.branezo.module.mall.R
import com.branezo.module.mall.api.MallRxApi
import com.branezo.module.mall.api.entity.ParamAddOrModifyShippingAddress
import com.branezo.module.mall.api.entity.ParamDelShippingAddress
import com.branezo.module.mall.api.entity.ShippingAddress
import com.branezo.router.information.callAreaActivity
import com.branezo.view.AppToolbar
import com.branezo.view.ClearEditTextView
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function5
import timber.log.Timber
import java.util.concurrent.TimeUnit

class AddressAddOrModifyFragment : BaseFragment() {
    companion object {
        /**
         * Argument key for the ID of the address to edit; a missing or empty value means a new
         * address is being created.
         */
        const val EXTRA_ID = "EXTRA_ID"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.mall_submit_address_add_or_modify_fragment,
            container,
            false
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Setup runs here because it needs both the inflated view (view!!) and the host activity
        // (activity!! for the shared view model).
        init()
    }

    /**
     * An empty string marks create mode; the toolbar title, the delete button and the choice
     * between add and modify all test this.
     */
    private lateinit var mAddressID: String

    /**
     * Taken from the activity rather than the fragment, so the address list is the one shared by
     * that activity's fragments; add, update and delete results are written back into it.
     */
    private lateinit var mViewModel: SubmitViewModel

    /**
     * Stays null in create mode, or until the observed list holds an entry whose ID equals
     * mAddressID; the Save check treats null as "something changed".
     */
    private var mShippingAddress: ShippingAddress? = null

    private fun init() {
        // Both a missing bundle and a missing key fall back to "", which selects create mode.
        mAddressID = arguments?.getString(EXTRA_ID) ?: ""

        mViewModel = ViewModelProviders.of(activity!!).get(SubmitViewModel::class.java)

        view!!.findViewById<AppToolbar>(R.id.appToolbar).init(
            if (mAddressID.isEmpty()) "新建收货地址" else "编辑收货地址",
            object : AppToolbar.OnAppToolbarCallback {
                override fun onBackClick() {
                    activity?.onBackPressed()
                }
            }
        )

        // The delete action exists only when editing an existing address.
        if (mAddressID.isNotEmpty()) {
            view!!.findViewById<TextView>(R.id.tvDelete).let {
                if (it.visibility != View.VISIBLE)
                    it.visibility = View.VISIBLE
            }
            view!!.findViewById<TextView>(R.id.tvDelete).setOnClickListener {
                toDelete()
            }
        }

        // Runs on every emission of the shared list, so the form is refilled with the stored
        // values each time the list changes, replacing whatever the user typed.
        mViewModel.shippingAddressList.observe(viewLifecycleOwner, Observer { shippingDetail ->
            if (shippingDetail != null && mAddressID.isNotBlank()) {
                mShippingAddress = shippingDetail.firstOrNull { it.ID == mAddressID }
                mShippingAddress?.let { sa ->
                    if (sa.isDefault) {
                        view!!.findViewById<CheckBox>(R.id.setDefault).let {
                            it.isChecked = true
                            if (it.visibility != View.GONE)
                                it.visibility = View.GONE
                        }
                    } else {
                        view!!.findViewById<CheckBox>(R.id.setDefault).let {
                            it.isChecked = false
                        }
                        view!!.findViewById<CheckBox>(R.id.setDefault).let {
                            if (it.visibility != View.VISIBLE)
                                it.visibility = View.VISIBLE
                        }
                    }
                    view!!.findViewById<ClearEditTextView>(R.id.editName).setText(sa.receiverName)
                    view!!.findViewById<ClearEditTextView>(R.id.editPhone).setText(sa.phone)
                    // The text shows the three region names separated by full-width spaces, but
                    // the tags hold the IDs that both the save calls and the change check compare.
                    view!!.findViewById<TextView>(R.id.tvChooseCity).apply {
                        text = String.format(
                            "%s　%s　%s",
                            sa.provinceName,
                            sa.cityName,
                            sa.districtName
                        )
                        setTag(R.id.tag_province, sa.provinceID)
                        setTag(R.id.tag_city, sa.cityID)
                        setTag(R.id.tag_county, sa.districtID)
                    }
                    view!!.findViewById<ClearEditTextView>(R.id.editAddress)
                        .setText(sa.address)
                }
            }
        })

        view!!.findViewById<TextView>(R.id.tvSave).setOnClickListener {
            if (mAddressID.isEmpty()) {
                toAdd()
            } else {
                toModify()
            }
        }

        view!!.findViewById<TextView>(R.id.tvChooseCity).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                // The area picker is called as a component and answers on the main thread; only a
                // successful result replaces the names and tags, so cancelling keeps the previous
                // region.
                baseActivity()?.let {
                    val cc = it.callAreaActivity()
                    cc?.callAsyncCallbackOnMainThread(object : IComponentCallback {
                        override fun onResult(cc: CC, result: CCResult) {
                            if (result.isSuccess) {
                                var p = result.getDataItem<Province>("province")
                                var c = result.getDataItem<City>("city")
                                var ct = result.getDataItem<County>("county")
                                view!!.findViewById<TextView>(R.id.tvChooseCity).apply {
                                    text = String.format("%s　%s　%s", p.name, c.name, ct.name)
                                    setTag(R.id.tag_province, p.provinceId)
                                    setTag(R.id.tag_city, c.cityId)
                                    setTag(R.id.tag_county, ct.countyId)
                                }
                            }
                        }
                    })
                }
            }
        })

        // Each input becomes a Flowable that keeps only the latest value in each 300 ms window.
        // RxBinding's textChanges and checkedChanges emit the current value on subscribe, so
        // combineLatest can produce a result before every field has been touched.
        val editNameObservable = view!!.findViewById<ClearEditTextView>(R.id.editName)
            .textChanges()
            .toFlowable(BackpressureStrategy.LATEST)
            .throttleLast(300, TimeUnit.MILLISECONDS)
        val editPhoneObservable = view!!.findViewById<ClearEditTextView>(R.id.editPhone)
            .textChanges()
            .toFlowable(BackpressureStrategy.LATEST)
            .throttleLast(300, TimeUnit.MILLISECONDS)
        val tvChooseCityObservable = view!!.findViewById<TextView>(R.id.tvChooseCity)
            .textChanges()
            .toFlowable(BackpressureStrategy.LATEST)
            .throttleLast(300, TimeUnit.MILLISECONDS)
        val editAddressObservable = view!!.findViewById<ClearEditTextView>(R.id.editAddress)
            .textChanges()
            .toFlowable(BackpressureStrategy.LATEST)
            .throttleLast(300, TimeUnit.MILLISECONDS)
        val cbDefault = view!!.findViewById<CheckBox>(R.id.setDefault)
            .checkedChanges()
            .toFlowable(BackpressureStrategy.LATEST)
            .throttleLast(300, TimeUnit.MILLISECONDS)

        // Save is enabled only when every field is filled and, when editing, something differs from the stored address
        Flowable.combineLatest(

            editNameObservable,
            editPhoneObservable,
            tvChooseCityObservable,
            editAddressObservable,
            cbDefault,

            Function5<CharSequence, CharSequence, CharSequence, CharSequence, Boolean, Boolean> { name, phone, address, detail, default ->
                (mShippingAddress?.let { sa ->
                    !(name.toString() == sa.receiverName
                            && phone.toString() == sa.phone
                            && view!!.findViewById<TextView>(R.id.tvChooseCity)
                        .getTag(R.id.tag_province) == sa.provinceID
                            && view!!.findViewById<TextView>(R.id.tvChooseCity).getTag(R.id.tag_city) == sa.cityID
                            && view!!.findViewById<TextView>(R.id.tvChooseCity)
                        .getTag(R.id.tag_county) == sa.districtID
                            && detail.toString() == sa.address
                            && default == sa.isDefault)
                } ?: true).run {
                    Timber.e(this.toString())
                    // Here `this` is the changed flag. In edit mode it is true only if the name,
                    // phone, any of the three region tags, the street text or the default flag
                    // differs from the stored address; in create mode it is always true. The
                    // parameter named address is the region text and detail is the street field.
                    // For example, opening an edit and altering nothing gives false, so Save stays
                    // disabled even though every field is filled; changing only the phone makes it
                    // true.
                    !(name.isBlank()
                            || phone.isBlank()
                            || address.isBlank()
                            || detail.isBlank()
                            || !this)
                }

            }).observeOn(AndroidSchedulers.mainThread())
            .autoDisposeWith(this)
            .subscribe(Consumer {
                // Results are applied on the main thread, and autoDisposeWith ends the
                // subscription together with the fragment.
                view!!.findViewById<TextView>(R.id.tvSave)?.isEnabled = it
            })

    }

    private fun saveSucceed() {
        // Pops the back stack to fillOrderFragment while keeping that screen (inclusive is false),
        // so a save returns past any intermediate screens, not just one step back.
        Navigation.findNavController(view!!.findViewById<TextView>(R.id.tvSave)).navigate(
            0,
            null,
            NavOptions.Builder()
                .setPopUpTo(R.id.fillOrderFragment, false)
                .build()
        )
    }

    /**
     * Builds the new address from the current form. The region IDs are read from the city-text
     * tags and cast to Long, so they must already have been set by the picker; Save is only
     * enabled once the region text is not blank.
     */
    private fun toAdd() {
        MallRxApi
            .instance()
            .addNewShippingAddress(
                ParamAddOrModifyShippingAddress(
                    UserID = Account.userId(),
                    ProvinceID = view!!.findViewById<TextView>(R.id.tvChooseCity)
                        .getTag(R.id.tag_province) as Long,
                    CityID = view!!.findViewById<TextView>(R.id.tvChooseCity).getTag(R.id.tag_city) as Long,
                    DistrictID = view!!.findViewById<TextView>(R.id.tvChooseCity)
                        .getTag(R.id.tag_county) as Long,
                    Address = (view!!.findViewById<ClearEditTextView>(R.id.editAddress)).text.toString(),
                    Phone = (view!!.findViewById<ClearEditTextView>(R.id.editPhone)).text.toString(),
                    ReceiverName = (view!!.findViewById<ClearEditTextView>(R.id.editName)).text.toString(),
                    IsDefault = view!!.findViewById<CheckBox>(R.id.setDefault).isChecked
                )
            )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // The loading dialog covers the request; doOnTerminate dismisses it on both
                // success and error.
                showLoadingDialog()
            }
            .doOnTerminate {
                dismissLoadingDialog(300)
            }
            .autoDisposeWith(this)
            .subscribe(
                Consumer {
                    if (it.result) {
                        // The returned address is added to the shared list only when the server
                        // sends one; the success toast and the navigation happen either way.
                        it.data?.let { data -> mViewModel.addAddr(data) }
                        toast("保存成功")
                        saveSucceed()
                    } else {
                        // A false result shows the server's message when there is one; a stream
                        // error goes to the second consumer, which shows the generic failure text.
                        toast(it.message ?: "保存失败")
                    }
                },
                Consumer {
                    toast("保存失败")
                }
            )
    }

    /**
     * Sends the same payload as toAdd plus the current ID, so the server changes the existing
     * entry instead of creating one.
     */
    private fun toModify() {
        MallRxApi
            .instance()
            .modifyShippingAddress(
                ParamAddOrModifyShippingAddress(
                    ID = mAddressID,
                    UserID = Account.userId(),
                    ProvinceID = view!!.findViewById<TextView>(R.id.tvChooseCity)
                        .getTag(R.id.tag_province) as Long,
                    CityID = view!!.findViewById<TextView>(R.id.tvChooseCity).getTag(R.id.tag_city) as Long,
                    DistrictID = view!!.findViewById<TextView>(R.id.tvChooseCity)
                        .getTag(R.id.tag_county) as Long,
                    Address = (view!!.findViewById<ClearEditTextView>(R.id.editAddress)).text.toString(),
                    Phone = (view!!.findViewById<ClearEditTextView>(R.id.editPhone)).text.toString(),
                    ReceiverName = (view!!.findViewById<ClearEditTextView>(R.id.editName)).text.toString(),
                    IsDefault = view!!.findViewById<CheckBox>(R.id.setDefault).isChecked
                )
            )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showLoadingDialog()
            }
            .doOnTerminate {
                dismissLoadingDialog(300)
            }
            .autoDisposeWith(this)
            .subscribe(
                Consumer {
                    if (it.result) {
                        // The server's copy replaces the entry in the shared list, so other
                        // screens reading that list see the edited values.
                        mViewModel.updateAddr(it.data!!)
                        toast("保存成功")
                        saveSucceed()
                    } else {
                        toast(it.message ?: "保存失败")
                    }
                },
                Consumer {
                    toast("保存失败")
                }
            )
    }

    /**
     * Deletes the current address by its ID and the user's ID. On success it removes the address
     * from the shared list and goes back one screen, unlike saving, which pops back to
     * fillOrderFragment.
     */
    private fun toDelete() {
        MallRxApi
            .instance()
            .deleteShippingAddress(
                ParamDelShippingAddress(
                    mAddressID,
                    Account.userId()
                )
            )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showLoadingDialog()
            }
            .doOnTerminate {
                dismissLoadingDialog(300)
            }
            .autoDisposeWith(this)
            .subscribe(
                Consumer {
                    if (it.result) {
                        mViewModel.deleteAddr(mAddressID)
                        toast("删除成功")
                        activity?.onBackPressed()
                    } else {
                        toast(it.message ?: "删除失败")
                    }
                },
                Consumer {
                    toast("删除失败")
                }
            )
    }
}
