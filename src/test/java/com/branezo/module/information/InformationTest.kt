/*
 * Tests the information component through its router calls: the area and city pickers, the invoice
 * form, the occupant list and the occupant fetch that needs no screen. Each call starts from a
 * plain app screen, and its CCResult is stored by the callback, so tests wait for that field
 * before reading the returned data items. Row helpers gather the text of every TextView under a
 * row and treat a screen that is not ready as no match, so waits simply retry. Region tests also
 * read and edit the local database behind the pickers.
 */
package com.branezo.module.information

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.google.android.material.tabs.TabLayout
import com.branezo.common.dao.AppDatabase
import com.branezo.common.dao.information.City
import com.branezo.common.dao.information.County
import com.branezo.common.dao.information.Information
import com.branezo.common.dao.information.Province
import com.branezo.module.information.area.AreaActivity
import com.branezo.module.information.area.CityFragment
import com.branezo.module.information.area.CountyFragment
import com.branezo.module.information.area.ProvinceFragment
import com.branezo.module.information.invoice.InvoiceTitleActivity
import com.branezo.module.information.person.PersonPreviewActivity
import com.branezo.router.information.callAreaActivity
import com.branezo.router.information.callChooseCityActivity
import com.branezo.router.information.callInvoiceActivity
import com.branezo.router.information.callPersonSelectActivity
import com.branezo.router.information.entity.Persona
import com.branezo.router.information.fetchPersonasData
import com.branezo.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class InformationTest : AppTest() {
    /**
     * This is volatile because callbacks set it while waitFor polls it; it is reset to null before
     * a second call.
     */
    @Volatile private var result: CCResult? = null
    private val dao get() = AppDatabase.database.informationDao()

    /** Calls the information component from a plain screen of the app, as the pickers' callers do. */
    private fun call(cc: (FragmentActivity) -> CC) {
        // The builder gets the started screen to call from; the callback runs on the main thread,
        // and settle lets the called screen open.
        cc(start(PersonPreviewActivity::class.java)).callAsyncCallbackOnMainThread { _, r -> result = r }
        settle()
    }

    /**
     * Texts are collected depth first, so a row's texts come in child order, nested groups
     * included.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> v.children.flatMap { texts(it).asSequence() }.toList()
        else -> emptyList()
    }

    /** Clicks the last row of [list] showing [text], or the view [child] of that row. */
    private fun clickRow(list: RecyclerView, text: String, child: Int = 0) {
        // Matching is by substring, so 北京 also matches 北京市; the last matching row is used.
        val row = rows(list).last { row -> texts(row).any { text in it } }
        (if (child == 0) row else row.findViewById(child)).performClick()
        settle()
    }

    /**
     * The area screen keeps one fragment per level; the first fragment of type F gives that
     * level's list.
     */
    private inline fun <reified F> areaList() = (top as AreaActivity).supportFragmentManager.fragments.first { it is F }.requireView() as RecyclerView

    private fun waitForRows(list: () -> RecyclerView, text: String) =
        waitFor { runCatching { texts(list().also { rows(it) }).any { text in it } }.getOrDefault(false) }

    @Test
    fun areaPickerReturnsProvinceCityAndCounty() {
        call { it.callAreaActivity() }
        waitForRows({ areaList<ProvinceFragment>() }, "北京")
        clickRow(areaList<ProvinceFragment>(), "北京")
        waitForRows({ areaList<CityFragment>() }, "北京市")
        clickRow(areaList<CityFragment>(), "北京市")
        waitForRows({ areaList<CountyFragment>() }, "朝阳区")
        clickRow(areaList<CountyFragment>(), "朝阳区")
        waitFor { result != null }
        // The three levels come back as separate data items.
        assertEquals(listOf("北京", "北京市", "朝阳区"), listOf(result!!.getDataItem<Province>("province").name,
            result!!.getDataItem<City>("city").name, result!!.getDataItem<County>("county").name))
    }

    @Test
    fun pickingAnotherProvinceResetsCityAndCounty() {
        call { it.callAreaActivity() }
        waitForRows({ areaList<ProvinceFragment>() }, "北京")
        clickRow(areaList<ProvinceFragment>(), "北京")
        waitForRows({ areaList<CityFragment>() }, "北京市")
        clickRow(areaList<CityFragment>(), "北京市")
        (view(R.id.areaTabLayout) as TabLayout).getTabAt(0)!!.select()
        settle()
        // A different province, picked from the province tab, resets the later tabs: they read 广东省
        // and 请选择, and no result is delivered.
        clickRow(areaList<ProvinceFragment>(), "广东省")
        waitForRows({ areaList<CityFragment>() }, "深圳市")
        assertEquals(listOf("广东省", "请选择"), (view(R.id.areaTabLayout) as TabLayout).run { (0 until tabCount).map { getTabAt(it)!!.text } })
        assertNull(result)
    }

    @Test
    fun regionsAreStoredOncePerVersionWithParentIds() {
        // Version 2 in the local store marks the regions as loaded.
        waitFor { dao.getRegionVersion() == 2 }
        assertEquals("广东省", dao.provinceByCityId(203).name)
        // A county code, 440305, maps to its city, id 203.
        assertEquals(203L, Information.cityByAreaCode("440305")!!.cityId)
        // The stored name is changed locally. While the version stays 2 the picker shows 鹏城, so
        // the regions are not fetched again.
        AppDatabase.database.openHelper.writableDatabase.execSQL("update city set name = '鹏城' where cityId = 203")
        call { it.callChooseCityActivity() }
        val list = { view(R.id.cityRecyclerView) as RecyclerView }
        waitForRows(list, "鹏城")
        back()
        // Raising the backend's version to 3 makes the next picker reload, which restores 深圳市 and
        // stores version 3.
        backend.state.getAsJsonObject("Regions").addProperty("Version", 3)
        call { it.callChooseCityActivity() }
        waitForRows(list, "深圳市")
        assertEquals(3, dao.getRegionVersion())
    }

    @Test
    fun cityByAreaCodeFindsTheCityOfACityOrCountyCode() {
        waitFor { dao.getRegionVersion() == 2 }
        assertEquals("深圳市", Information.cityByAreaCode("440300")!!.name)
        assertEquals("南宁市", Information.cityByAreaCode("450103")!!.name)
        // A four-digit code matches no city.
        assertNull(Information.cityByAreaCode("4403"))
    }

    @Test
    fun cityPickerReturnsProvinceAndCity() {
        call { it.callChooseCityActivity() }
        waitForRows({ view(R.id.internationalCityRecyclerView) as RecyclerView }, "东京")
        val list = view(R.id.cityRecyclerView) as RecyclerView
        waitForRows({ list }, "南宁市")
        // The list opens with the located city and then the hot-city header.
        assertEquals(listOf("定位城市：南宁市", "热门城市"), rows(list).take(2).map { texts(it).first() })
        clickRow(list, "深圳市")
        waitFor { result != null }
        assertEquals("广东省", result!!.getDataItem<Province>("province").name)
        assertEquals("深圳市", result!!.getDataItem<City>("city").name)
    }

    @Test
    fun cityPickerListsNoHotInternationalCities() {
        waitFor { dao.getRegionVersion() == 2 }
        // With no hot international city left, only the header row remains.
        AppDatabase.database.openHelper.writableDatabase.execSQL("update city set isHot = 0 where groupType = 2")
        call { it.callChooseCityActivity() }
        val list = { view(R.id.internationalCityRecyclerView) as RecyclerView }
        waitForRows(list, "国际城市")
        assertEquals(1, rows(list()).size)
    }

    @Test
    fun invoiceScreenSwitchesPaperAndTitles() {
        call { it.callInvoiceActivity() }
        // The invoice call reports success right after the screen opens, before any field is
        // filled.
        assertTrue(result!!.isSuccess)
        click(R.id.paper)
        // Paper invoices hide the email field and show the address field.
        assertEquals(View.GONE, view(R.id.emailLayout).visibility)
        assertEquals(View.VISIBLE, view(R.id.addressLayout).visibility)
        click(R.id.personal)
        assertEquals("请填写个人姓名", (view(R.id.tvInvoiceTitle) as TextView).hint.toString())
        click(R.id.invoiceTitleLayout)
        assertTrue(top is InvoiceTitleActivity)
        val list = view(R.id.invoiceTitleRecyclerView) as RecyclerView
        // The edit button of the 姓名2 row opens the editor filled with that title.
        clickRow(list, "姓名2", R.id.edit)
        assertEquals("姓名2", text(R.id.invoiceName))
        assertEquals("编辑常用发票抬头", text(R.id.toolbarTitle))
    }

    @Test
    fun occupantsAreAddedAndChosen() {
        // 张三 comes preselected; the result lists preselected occupants before new picks.
        call { it.callPersonSelectActivity(1, arrayListOf(Persona(1, 1, "张三", "110101199001011234", true, true))) }
        val list = view(R.id.recyclerView) as RecyclerView
        waitForRows({ list }, "李四")
        // An 18-character ID shows its first 12 characters, then six stars.
        assertTrue(texts(list).any { "110101199001******" in it })
        click(R.id.addPerson)
        type(R.id.edtName, "王五")
        type(R.id.edtIdCard, "330106199203036789")
        click(R.id.btnSave)
        waitForRows({ list }, "王五")
        clickRow(list, "王五", R.id.tvSelect)
        click(R.id.toolbarOk)
        waitFor { result != null }
        assertEquals(listOf("张三", "王五"), result!!.getDataItem<List<Persona>>("RESULT_DATA").map { it.name })
    }

    @Test
    fun anOccupantWithAShortIdNumberIsListedMasked() {
        call { it.callPersonSelectActivity(1, emptyList()) }
        val list = view(R.id.recyclerView) as RecyclerView
        waitForRows({ list }, "李四")
        click(R.id.addPerson)
        type(R.id.edtName, "赵六")
        type(R.id.edtIdCard, "E1234")
        click(R.id.btnSave)
        waitForRows({ list }, "赵六")
        // A five-character ID is masked entirely, so only six stars follow the name.
        assertTrue(texts(list).any { "赵六 ******" in it })
    }

    @Test
    fun occupantsAreModifiedAndDeleted() {
        call { it.callPersonSelectActivity(1, emptyList()) }
        val list = view(R.id.recyclerView) as RecyclerView
        waitForRows({ list }, "李四")
        clickRow(list, "张三", R.id.tvEdit)
        type(R.id.edtName, "张三丰")
        click(R.id.btnSave)
        waitForRows({ list }, "张三丰")
        clickRow(list, "李四", R.id.tvEdit)
        click(R.id.btnDelete)
        waitFor { texts(list).none { "李四" in it } }
        // The deletion reaches the backend, where one ID card row remains.
        assertEquals(1, backend.table("IDCards").size())
    }

    @Test
    fun personasDataComesWithoutAScreen() {
        fetchPersonasData(1).callAsync { _, r -> result = r }
        waitFor { result != null }
        assertEquals(listOf("张三", "李四"), result!!.getDataItem<List<Persona>>("RESULT_DATA").map { it.name })
        result = null
        // An unknown user id, 99, gives a failed result.
        fetchPersonasData(99).callAsync { _, r -> result = r }
        waitFor { result != null }
        assertFalse(result!!.isSuccess)
    }
}
