/*
 * Binds each Persona into a list row showing an HTML-formatted name with a masked ID card number
 * and a selected or unselected icon. It can also flip a row's checked flag.
 */
package com.branezo.module.information.person.fragment

import android.text.TextUtils
import android.widget.TextView

import androidx.core.text.HtmlCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branezo.module.information.R
import com.branezo.router.information.entity.Persona

class PersonAdapter(data:MutableList<Persona>?)
	: BaseQuickAdapter<Persona, BaseViewHolder>(R.layout.information_person_select_item, data) {

	override fun convert(vh: BaseViewHolder, person: Persona) {
		vh.getView<TextView>(R.id.tvNameIdCard).apply {
			// Mask the last six digits of the ID card number
			val starNum = person.IDCardNo.substring(0, (person.IDCardNo.length - 6).coerceAtLeast(0)) + (1..6).joinToString("", prefix = "") { "*" }
			// The name is HTML-escaped because the formatted string goes through fromHtml. An ID
			// card number of six characters or fewer becomes just six stars, for example a
			// four-character number shows as six stars.
			val info = String.format(context.getString(R.string.hotel_check_in_person_name_idcard), TextUtils.htmlEncode(person.name), starNum)

			text = HtmlCompat.fromHtml(info, HtmlCompat.FROM_HTML_MODE_LEGACY)
		}
		
		vh.getView<TextView>(R.id.tvSelect).apply {
			if (person.checked) {
				setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.information_ic_person_selected, 0, 0, 0)
			} else {
				setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.information_ic_person_normal, 0, 0, 0)
			}
		}

		// Taps on the select and edit views are forwarded to the adapter's item-child click
		// listener.
		vh.addOnClickListener(R.id.tvSelect)
		vh.addOnClickListener(R.id.tvEdit)
	}

	fun updateCheckOrUnCheck(position: Int) {
		val persona = data[position]
		persona.checked = !persona.checked
		// Redraws every row, not just the one changed. The position must be a valid index into
		// data.
		notifyDataSetChanged()
	}
}
