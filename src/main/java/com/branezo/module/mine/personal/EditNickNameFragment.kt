/*
 * Edits the user's nickname in the same way as the name screen. One difference: a null NickName
 * leaves the field empty and shows a placeholder hint instead of text. On submit, the current user
 * is copied with nickName set to the field's text.
 */
package com.branezo.module.mine.personal

import android.os.Bundle
import android.widget.EditText
import androidx.lifecycle.Observer
import com.branezo.common.dao.account.Account
import com.branezo.module.mine.R
import com.branezo.module.mine.RequestModifySelf

class EditNickNameFragment : BaseEditFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun init() {
        Account.observeUser().observe(this, Observer {
            run {
                it?.let {
                    // If a later update changes the nickname from a value to null, only the hint
                    // is set, so the earlier text stays in the field.
                    if (it.NickName == null) {
                        requireView().findViewById<EditText>(R.id.edit).hint = "未设置"
                    } else {
                        requireView().findViewById<EditText>(R.id.edit).setText(it.NickName)
                    }
                }
            }
        })
    }

    override fun title(): String {
        return "修改昵称"
    }

    override fun modify(): RequestModifySelf {
        val self = RequestModifySelf.fromSelf(Account.user()!!)
        // An empty field is sent as an empty string rather than null, because text.toString()
        // never returns null.
        self.nickName = requireView().findViewById<EditText>(R.id.edit).text.toString()
        return self
    }
}
