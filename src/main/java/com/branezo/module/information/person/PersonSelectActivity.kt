/*
 * Runs a person-selection flow that swaps the select, add and modify fragments in one container,
 * driven by a state stream from PersonViewModel. init copies the user id and the preselected
 * persons from the intent into the view model. It then observes the state and turns each value
 * into a switchFragment call. Moves to add or modify go on the back stack; the initial and return
 * states do not.
 */
package com.branezo.module.information.person

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.branezo.base.BaseActivity
import com.branezo.module.information.R
import com.branezo.module.information.person.api.PersonViewModel
import com.branezo.module.information.person.fragment.AddFragment
import com.branezo.module.information.person.fragment.ModifyFragment
import com.branezo.module.information.person.fragment.SelectFragment
import com.branezo.module.information.person.fragment.ShowWhatFragment
import com.branezo.router.information.entity.Persona

class PersonSelectActivity : BaseActivity() {

    private val mViewModel by lazy {
        ViewModelProviders.of(this).get(PersonViewModel::class.java)
    }
    /**
     * Looks for an existing fragment by its class-name tag first, so after recreation the restored
     * instance is reused instead of a duplicate being added. This tag must match the one
     * switchFragment uses.
     */
    private val mSelectFragment by lazy {
        supportFragmentManager.findFragmentByTag(SelectFragment::class.java.name) as? SelectFragment ?: SelectFragment()
    }
    private val mAddFragment by lazy {
        supportFragmentManager.findFragmentByTag(AddFragment::class.java.name) as? AddFragment ?: AddFragment()
    }
    private val mModifyFragment by lazy {
        supportFragmentManager.findFragmentByTag(ModifyFragment::class.java.name) as? ModifyFragment ?: ModifyFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.information_person_activity)
        init()
    }


    private fun init() {
        // A missing userId becomes 0, and checkedPersonList is null when the persons extra is
        // absent.
        val id = intent.getLongExtra("userId", 0)
        val personList = intent.getParcelableArrayListExtra<Persona>("persons")
        mViewModel.userId = id
        mViewModel.checkedPersonList = personList

        mViewModel.observeShowWhatFragment().observe(this, Observer {
            it?.let {
                when (it) {
                    ShowWhatFragment.Begin -> {
                        switchFragment(null, mSelectFragment, false)
                    }
                    ShowWhatFragment.Add -> {
                        switchFragment(mSelectFragment, mAddFragment, true)
                    }
                    ShowWhatFragment.Modify -> {
                        switchFragment(mSelectFragment, mModifyFragment, true)
                    }
                    ShowWhatFragment.AddToBegin -> {
                        switchFragment(mAddFragment, mSelectFragment, false)
                    }
                    ShowWhatFragment.ModifyToBegin -> {
                        switchFragment(mModifyFragment, mSelectFragment, false)
                    }
                }
            }
        })
    }

    private fun switchFragment(from: Fragment?, to: Fragment, canBack: Boolean) {
        // Skips the transaction when the target is already added and visible and the source is
        // absent or hidden. For example, when Begin is delivered again after recreation and the
        // restored select fragment is already showing, nothing is committed.
        if (to.isAdded && !to.isHidden && (from == null || from.isHidden)) {
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        if (from == null) {
            // A restored, hidden fragment stays added through replace, so it is shown too.
            transaction.replace(R.id.fragmentContainer, to, to.javaClass.name).show(to)
        } else {
            // The first visit adds the target under its class-name tag so the lazy lookups can
            // find it later. Later visits only toggle visibility, which keeps each fragment's
            // state.
            if (!to.isAdded) {
                transaction.hide(from).add(R.id.fragmentContainer, to, to.javaClass.name)
            } else {
                transaction.hide(from).show(to)
            }
        }
        // Pushing the Add and Modify transitions lets Back undo the hide-and-add or hide-and-show,
        // bringing the select fragment back.
        if (canBack) {
            transaction.addToBackStack("PersonSelectActivity")
        }
        transaction.commit()
    }

}
