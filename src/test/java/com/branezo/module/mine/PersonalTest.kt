package com.branezo.module.mine

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import com.branezo.backend.str
import com.branezo.common.dao.account.Account
import com.branezo.module.mine.personal.PersonalFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

class PersonalTest : MineTest() {

    private fun personal() {
        zone()
        click(R.id.imgPortrait)
    }

    private fun descendants(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.children?.flatMap { descendants(it) }?.toList() ?: emptyList())

    /** The picker dialog shown last: its wheels, and its confirm button. */
    private fun picker(): Pair<List<NumberPicker>, View> {
        val views = descendants(ShadowDialog.getLatestDialog().window!!.decorView)
        return views.filterIsInstance<NumberPicker>() to views.first { it is TextView && it.text == "确定" }
    }

    /** The photo sheet the portrait row opens. */
    private fun sheet() = (top as FragmentActivity).supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.first { it is PersonalFragment }
        .childFragmentManager.fragments.first { it is DialogFragment } as DialogFragment

    /** Nickname edited on its page, sent to the backend, and the stored user updated. */
    @Test
    fun nicknameIsModified() {
        personal()
        click(R.id.itemNickName)
        type(R.id.edit, "小王")
        click(R.id.toolbarRight)
        waitFor { Account.user()!!.NickName == "小王" && text(R.id.tvNickName) == "小王" }
        assertEquals("小王", backend.user(1)!!.str("NickName"))
    }

    /** An album picture is uploaded and becomes the avatar; the sex picker sets the gender. */
    @Test
    fun avatarAndSex() {
        personal()
        RxGalleryFinal.pick(picture("avatar.jpg"))
        click(R.id.itemPortrait)
        descendants(sheet().requireView()).first { it is TextView && it.text == "从手机相册选择" }.performClick()
        waitFor { Account.user()!!.AvatarPicPath == "Upload/13800000000/1.jpg" }
        assertEquals("Upload/13800000000/1.jpg", backend.user(1)!!.str("AvatarPicPath"))
        click(R.id.itemSex)
        val (wheels, confirm) = picker()
        wheels[0].value = 0
        confirm.performClick()
        waitFor { Account.user()!!.Gender == 0 && text(R.id.tvSex) == "女" }
    }

    /** A camera photo becomes the avatar though the screen was recreated (turned) while the camera was open. */
    @Test
    fun cameraPhotoReachesARecreatedScreen() {
        personal()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        click(R.id.itemPortrait)
        descendants(sheet().requireView()).first { it is TextView && it.text == "拍照" }.performClick()
        settle()
        val screen = stack.last().first
        screen.recreate()
        settle()
        // The camera app answers the fragment's first request: FragmentActivity puts its index + 1 above the 16 bits.
        val photo = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888)
        shadowOf(screen.get()).callOnActivityResult((1 shl 16) + 0x5a1, Activity.RESULT_OK, Intent().putExtra("data", photo))
        waitFor { Account.user()!!.AvatarPicPath == "Upload/13800000000/1.jpg" }
    }

    /** The birthday can be picked from 1900-01-01 up to today; the picked day is saved. */
    @Test
    fun birthdayRangeEndsToday() {
        personal()
        click(R.id.itemBirthday)
        val (wheels, confirm) = picker()
        val now = Calendar.getInstance()
        assertEquals(listOf(1900, now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)),
            listOf(wheels[0].minValue, wheels[0].maxValue, wheels[1].maxValue, wheels[2].maxValue))
        confirm.performClick()
        waitFor { Account.user()!!.Birthday != null }
        assertEquals(String.format("%tF 00:00:00", now), backend.user(1)!!.str("Birthday"))
    }
}
