package com.branezo.module.mine

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import com.branezo.backend.str
import org.junit.Assert.assertEquals
import org.junit.Test

class JoinUsTest : MineTest() {

    private val fields = listOf(R.id.hotelName to "请填写酒店名称", R.id.tvRegion to "请填写酒店所在区域",
        R.id.detailedAddress to "请填写酒店详细地址", R.id.roomsNumber to "请填写酒店房间数量", R.id.contactsName to "请填写联系人姓名",
        R.id.contactsPhone to "请填写联系人手机号", R.id.contactsEmail to "请填写联系人邮箱")

    /** Adds a picture through the photo view's add tile (the gallery stand-in answers with [path]). */
    private fun addPhoto(view: Int, path: String) {
        RxGalleryFinal.pick(path)
        rows(view).last().performClick()
        settle()
    }

    private fun fill(vararg values: String) = fields.zip(values).forEach { (f, v) -> if (f.first != R.id.tvRegion) type(f.first, v) }

    private fun joinUs() {
        zone()
        click(R.id.tvHotelJoinUs)
    }

    /** The form with its area and photos; the photos are uploaded one by one, then the application sent. */
    @Test
    fun applicationIsSent() {
        joinUs()
        fill("悦来酒店", "", "朝阳路1号", "30", "李四", "13900000000", "li@hotel.example")
        click(R.id.tvRegion)
        pickArea()
        addPhoto(R.id.hotelPhoto, picture("hotel.jpg"))
        addPhoto(R.id.businessLicensePhoto, picture("licence.jpg"))
        click(R.id.btnApply)
        toast("提交成功，请等待审核")
        val sent = backend.table("HotelApplications")[0].asJsonObject
        assertEquals(listOf("悦来酒店", "北京 北京市 朝阳区", "30"), listOf("Name", "Region", "RoomNumber").map { sent.str(it) })
        assertEquals(2, backend.table("Uploads").size())
    }

    /** The checks run in the form's order and stop at the first blank field; missing photos come last. */
    @Test
    fun checksStopAtTheFirstBlankField() {
        joinUs()
        val values = listOf("悦来酒店", "北京 北京市 朝阳区", "朝阳路1号", "30", "李四", "13900000000", "li@hotel.example")
        fields.forEachIndexed { i, (id, message) ->
            click(R.id.btnApply)
            toast(message)
            type(id, values[i])
        }
        click(R.id.btnApply)
        toast("请上传酒店照片")
        addPhoto(R.id.hotelPhoto, picture("hotel.jpg"))
        click(R.id.btnApply)
        toast("请上传营业执照照片")
    }

    /** A room count that is not a number stops the application after the uploads. */
    @Test
    fun roomCountMustBeANumber() {
        joinUs()
        fill("悦来酒店", "", "朝阳路1号", "三十", "李四", "13900000000", "li@hotel.example")
        type(R.id.tvRegion, "北京 北京市 朝阳区")
        addPhoto(R.id.hotelPhoto, picture("hotel.jpg"))
        addPhoto(R.id.businessLicensePhoto, picture("licence.jpg"))
        click(R.id.btnApply)
        toast("图片上传失败")
        assertEquals(0, backend.table("HotelApplications").size())
    }
}
