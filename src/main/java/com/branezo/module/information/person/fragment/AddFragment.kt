/*
 * Screen for adding a person. It reuses the add-or-modify layout, clears both inputs and hides the
 * delete button. On save it builds a RequestAddPerson from the view model's userId and the two
 * fields. While that request is pending a loading dialog is shown, and on success the person list
 * is reloaded and the view model is switched to ShowWhatFragment.AddToBegin.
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
import com.branezo.module.information.person.api.RequestAddPerson
import com.branezo.network.arch.Resource
import com.branezo.network.arch.Status
import com.branezo.network.entity.ApiResponse
import com.branezo.view.AppToolbar
import com.branezo.view.ClearEditTextView

/**
 * desc 新增入住人
 */
class AddFragment: BaseFragment() {

	/**
	 * Scoped to the activity, not this fragment, so userId, the person list and the navigation
	 * target are shared with ModifyFragment in the same activity.
	 */
	private val mViewModel: PersonViewModel by lazy {
		ViewModelProviders.of(requireActivity()).get(PersonViewModel::class.java)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.information_person_add_or_modify_fragment, container, false)
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)

		// Called here because init finds its views through requireView, which throws until
		// onCreateView has returned a view.
		init()
	}

	private fun init() {

		requireView().findViewById<AppToolbar>(R.id.appToolbar).init("新增入住人", object : AppToolbar.OnAppToolbarCallback {
			override fun onBackClick() {
				activity?.onBackPressed()
			}
		})

		requireView().findViewById<TextView>(R.id.btnSave).setOnClickListener {
			onSave()
		}

		initAdd()
	}


	/**
	 * The layout is shared with editing, so its delete button is hidden here and both fields start
	 * empty.
	 */
	private fun initAdd() {
		requireView().findViewById<ClearEditTextView>(R.id.edtName).setText("")
		requireView().findViewById<ClearEditTextView>(R.id.edtIdCard).setText("")
		requireView().findViewById<TextView>(R.id.btnDelete).visibility = View.GONE
	}

	private fun onSave() {
		val userId = mViewModel.userId
		val what = requireView().findViewById<ClearEditTextView>(R.id.edtName).text.toString()
		val idCard = requireView().findViewById<ClearEditTextView>(R.id.edtIdCard).text.toString()
		val requestAddPerson = RequestAddPerson(userId, what, idCard)

		// Each tap starts a new request and attaches a new observer bound to the view lifecycle.
		mViewModel.requestAddPerson(requestAddPerson)
			.observe(viewLifecycleOwner, Observer<Resource<ApiResponse<Unit>>> { resource ->
				if (resource == null) return@Observer

				if (resource.status == Status.LOADING) {
					this@AddFragment.showLoadingDialog("正在提交...")
				} else {
					this@AddFragment.dismissLoadingDialog()
				}

				// SUCCESS alone is not enough: a body whose result is false or null falls through
				// to the failure toast below.
				if (resource.status == Status.SUCCESS && resource.data?.result == true) {
					this@AddFragment.toast("新增成功")
					mViewModel.requestPerson()
					mViewModel.toFragment(ShowWhatFragment.AddToBegin)
					
					return@Observer
				}

				if (resource.status != Status.LOADING) {
					// The fixed text is used only when the resource carries no message.
					this@AddFragment.toast(resource.message ?: "新增失败")
				}
			})
	}
}
