/*
 * Binds a list of MsgEntity to rows inflated from mine_message_item through BaseQuickAdapter.
 */
package com.branezo.module.mine.msg

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branezo.module.mine.R

class MsgAdapter(datas: List<MsgEntity>?) : BaseQuickAdapter<MsgEntity, BaseViewHolder>(R.layout.mine_message_item, datas) {

    override fun convert(helper: BaseViewHolder, item: MsgEntity?) {

    }

}
