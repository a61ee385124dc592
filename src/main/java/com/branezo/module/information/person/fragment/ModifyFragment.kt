/*
 * Screen for editing or deleting an existing person, using the same layout as adding. The person
 * arrives through the view model's observeModifyPerson LiveData, which fills both fields and is
 * kept in mPersona. Save sends a RequestModifyPerson and delete sends a RequestDeletePerson for
 * that person's ID. Both requests show a loading dialog while pending. On success,
 * onRequestSucceed reloads the list and moves the view model to ShowWhatFragment.ModifyToBegin.
 */
package com.branezo.module.information.person.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.renrerel.kotlinx.toast
import com.branezo.base.BaseFragment
import com.branezo.module.information.R
import com.branezo.module.information.person.api.PersonViewModel
import com.branezo.module.information.person.api.RequestDeletePerson
import com.branezo.module.information.person.api.RequestModifyPerson
import com.branezo.network.arch.Resource
import com.branezo.network.arch.Status
import com.branezo.network.entity.ApiResponse
import com.branezo.router.information.entity.Persona
import com.branezo.view.AppToolbar
import com.branezo.view.ClearEditTextView

/**
 * desc 修改入住人
 */
class ModifyFragment:BaseFragment() {

	private val mViewModel: PersonViewModel by lazy {
		// Activity-scoped, so this fragment sees the person chosen elsewhere in the same activity.
		// With no attached activity, the lazy initialiser throws.
		ViewModelProviders.of(activity ?: throw TypeCastException("null cannot be cast to non-null type androidx.fragment.app.FragmentActivity")).get(PersonViewModel::class.java)
	}

	/**
	 * Last person delivered by observeModifyPerson, and null until then. Its ID is what save and
	 * delete act on.
	 */
	private var mPersona: Persona? = null

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.information_person_add_or_modify_fragment, container, false)
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)

		init()
	}

	private fun init() {

		requireView().findViewById<AppToolbar>(R.id.appToolbar).init("修改入住人", object : AppToolbar.OnAppToolbarCallback {
			override fun onBackClick() {
				activity?.onBackPressed()
			}
		})

		requireView().findViewById<TextView>(R.id.btnSave).setOnClickListener {
			onSave()
		}

		requireView().findViewById<TextView>(R.id.btnDelete).setOnClickListener {
			onDelete()
		}

		initModify()
	}

	private fun initModify() {
		// A null value empties both fields and also sets mPersona to null, so later save or delete
		// taps stop at their ID check.
		mViewModel.observeModifyPerson().observe(viewLifecycleOwner, Observer<Persona> { bean ->
			mPersona = bean
			requireView().findViewById<ClearEditTextView>(R.id.edtName).setText(bean?.name ?: "")
			requireView().findViewById<ClearEditTextView>(R.id.edtIdCard).setText(bean?.IDCardNo ?: "")
		})
	}

	private fun onDelete() {
		var id = mPersona?.ID ?: 0L
		// A missing person or a non-positive ID, such as a tap before the observer has delivered,
		// does nothing.
		if (id <= 0) return

		val requestDeletePerson = RequestDeletePerson(id)
		mViewModel.requestDeletePerson(requestDeletePerson)
			.observe(viewLifecycleOwner, Observer<Resource<ApiResponse<Unit>>> { resource ->
				if (resource == null) return@Observer

				if (resource.status == Status.LOADING) {
					this@ModifyFragment.showLoadingDialog("正在删除...")
				} else {
					this@ModifyFragment.dismissLoadingDialog()
				}

				// Only a success whose body has result true counts. Unlike adding, every failure
				// here shows a fixed message and ignores resource.message.
				if (resource.status == Status.SUCCESS && resource.data?.result == true) {
					this@ModifyFragment.toast("删除成功")
					onRequestSucceed()
					return@Observer
				}

				if (resource.status != Status.LOADING) {
					this@ModifyFragment.toast("删除失败")
				}
			})
	}

	private fun onSave() {
		var id = mPersona?.ID ?: 0L
		if (id <=0) return

		val what = requireView().findViewById<ClearEditTextView>(R.id.edtName).text.toString()
		val idCard = requireView().findViewById<ClearEditTextView>(R.id.edtIdCard).text.toString()
		// The ID comes from mPersona, but the name and ID card number are read from the fields as
		// edited.
		val requestModifyPerson = RequestModifyPerson(id, what, idCard)
		mViewModel.requestModifyPerson(requestModifyPerson)
			.observe(viewLifecycleOwner, Observer <Resource<ApiResponse<Unit>>> { resource ->
				if (resource == null) return@Observer

				if (resource.status == Status.LOADING) {
					this@ModifyFragment.showLoadingDialog("正在保存...")
				} else {
					this@ModifyFragment.dismissLoadingDialog()
				}

				if (resource.status == Status.SUCCESS && resource.data?.result == true) {
					this@ModifyFragment.toast("保存成功")
					onRequestSucceed()
					return@Observer
				}

				if (resource.status != Status.LOADING) {
					this@ModifyFragment.toast("保存失败")
				}
			})
	}

	/**
	 * Shared by save and delete, so both refresh the list before switching the shown fragment.
	 */
	private fun onRequestSucceed() {
		mViewModel.requestPerson()
		mViewModel.toFragment(ShowWhatFragment.ModifyToBegin)
	}
}
