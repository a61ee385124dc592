/*
 * Edits the user's real name. It fills the edit field from the observed account user and, on
 * submit, copies the current user into a RequestModifySelf with realName replaced by the field's
 * text.
 */
package com.branezo.module.mine.personal

import android.os.Bundle
import android.widget.EditText
import androidx.lifecycle.Observer
import com.branezo.common.dao.account.Account
import com.branezo.module.mine.R
import com.branezo.module.mine.RequestModifySelf

class EditNameFragment : BaseEditFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after the base init, so the toolbar is already set. The observer is tied to this
        // fragment's lifecycle and refills the field each time the account user changes.
        init()
    }

    private fun init() {
        Account.observeUser().observe(this, Observer {
            run {
                it?.let {
                    requireView().findViewById<EditText>(R.id.edit).setText(it.RealName)
                }
            }
        })
    }

    override fun title(): String {
        return "修改姓名"
    }

    override fun modify(): RequestModifySelf {
        // Account.user() must be non-null when the user submits, or the !! operator throws.
        val self = RequestModifySelf.fromSelf(Account.user()!!)
        self.realName = requireView().findViewById<EditText>(R.id.edit).text.toString()
        return self
    }
}
