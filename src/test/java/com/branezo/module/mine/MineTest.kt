/*
 * Base for the mine tests. zone() logs in, starts the main screen and switches to its tab 2. The
 * other helpers read list rows, wait for toasts, and walk the area picker. texts() flattens a row
 * into one string, which waitForRows, pickArea and the subclasses match against. picture() writes
 * a small file into the app cache for the photo tests to hand back as a picked image.
 */
package com.branezo.module.mine

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.branezo.module.information.area.AreaActivity
import com.branezo.module.information.area.CityFragment
import com.branezo.module.information.area.CountyFragment
import com.branezo.module.information.area.ProvinceFragment
import com.branezo.testing.AppTest
import com.google.android.material.tabs.TabLayout
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The mine screens as a logged-in user reaches them from my zone (main tab 2). */
abstract class MineTest : AppTest() {

    fun zone() {
        login()
        startMain()
        (view(R.id.tabLayout) as TabLayout).getTabAt(2)!!.customView!!.performClick()
        settle()
    }

    /**
     * Polls until the latest toast has exactly this text. An earlier toast with the same text
     * would already satisfy it.
     */
    fun toast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    /**
     * Empty texts are dropped before joining, so blank views add no extra spaces.
     */
    fun texts(v: View): String = when (v) {
        is TextView -> v.text.toString()
        is ViewGroup -> v.children.map { texts(it) }.filter { it.isNotEmpty() }.joinToString(" ")
        else -> ""
    }

    /**
     * Resolves the view by id, then lists its rows.
     */
    fun rows(id: Int) = rows(view(id))

    /**
     * runCatching keeps polling while the list's view cannot yet be found.
     */
    fun waitForRows(id: Int, count: Int) = waitFor { runCatching { rows(id).size == count }.getOrDefault(false) }

    /** Picks 北京 / 北京市 / 朝阳区 on the information component's area picker. */
    fun pickArea() {
        // Matching is by substring. Each level clicks the first row whose text holds the name,
        // then settles before the next fragment is looked up.
        for ((list, name) in listOf(ProvinceFragment::class.java to "北京", CityFragment::class.java to "北京市", CountyFragment::class.java to "朝阳区")) {
            val rows = { (top as AreaActivity).supportFragmentManager.fragments.first { list.isInstance(it) }.requireView() }
            waitFor { runCatching { rows(rows()).any { name in texts(it) } }.getOrDefault(false) }
            rows(rows()).first { name in texts(it) }.performClick()
            settle()
        }
        // Waits for the picker to close itself after the county pick, so callers do not act on it.
        waitFor { top !is AreaActivity }
    }

    /** A small picture file, as the gallery or camera leaves one. */
    fun picture(name: String): String = File(app.cacheDir, name).apply { writeBytes(ByteArray(64) { it.toByte() }) }.path
}
