package com.branezo.module.mine

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.branezo.common.dao.account.Account
import com.branezo.common.dao.account.User
import com.branezo.module.information.area.AreaActivity
import com.branezo.module.information.area.CityFragment
import com.branezo.module.information.area.CountyFragment
import com.branezo.module.information.area.ProvinceFragment
import com.branezo.module.main.MainActivity
import com.branezo.testing.AppTest
import com.google.android.material.tabs.TabLayout
import com.renrerel.json.Json
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The mine screens as a logged-in user reaches them from my zone (main tab 2). */
abstract class MineTest : AppTest() {

    /** The seed user, stored in Room as a login leaves it. */
    fun login() = Account.login(Json.get().toObject<User>(backend.user(1).toString(), User::class.java))

    fun zone() {
        login()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        start(MainActivity::class.java)
        (view(R.id.tabLayout) as TabLayout).getTabAt(2)!!.customView!!.performClick()
        settle()
    }

    fun toast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    fun texts(v: View): String = when (v) {
        is TextView -> v.text.toString()
        is ViewGroup -> v.children.map { texts(it) }.filter { it.isNotEmpty() }.joinToString(" ")
        else -> ""
    }

    /** The rows a list shows, laid out on a tall screen. */
    fun rows(list: View): List<View> = (list as RecyclerView).run {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 8000)
        children.toList()
    }

    fun rows(id: Int) = rows(view(id))

    fun waitForRows(id: Int, count: Int) = waitFor { runCatching { rows(id).size == count }.getOrDefault(false) }

    /** Picks 北京 / 北京市 / 朝阳区 on the information component's area picker. */
    fun pickArea() {
        for ((list, name) in listOf(ProvinceFragment::class.java to "北京", CityFragment::class.java to "北京市", CountyFragment::class.java to "朝阳区")) {
            val rows = { (top as AreaActivity).supportFragmentManager.fragments.first { list.isInstance(it) }.requireView() }
            waitFor { runCatching { rows(rows()).any { name in texts(it) } }.getOrDefault(false) }
            rows(rows()).first { name in texts(it) }.performClick()
            settle()
        }
        waitFor { top !is AreaActivity }
    }

    /** A small picture file, as the gallery or camera leaves one. */
    fun picture(name: String): String = File(app.cacheDir, name).apply { writeBytes(ByteArray(64) { it.toByte() }) }.path
}
