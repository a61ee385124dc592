package com.branezo.module.mine

import android.Manifest
import android.app.Activity
import com.branezo.module.mine.auth.AuthEntryActivity
import com.branezo.module.mine.auth.BaseInfoActivity
import com.branezo.module.mine.cardbag.CardBagActivity
import com.branezo.module.mine.cardbag.experience.ExperienceActivity
import com.branezo.module.mine.cardbag.invoice.MyInvoiceActivity
import com.branezo.module.mine.cardbag.vip.VipCardActivity
import com.branezo.module.mine.checkin.comment.CommentActivity
import com.branezo.module.mine.face.FaceAuthActivity
import com.branezo.module.mine.idcard.CaptureActivity
import com.branezo.module.mine.idcard.PrepareForCaptureActivity
import com.branezo.module.mine.idcard.UploadActivity
import com.branezo.module.mine.wallet.CashPledgeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class UnreachedTest : MineTest() {

    /** The capture and face screens ask for the camera as they open; the user allows it. */
    @Before
    fun cameraAllowed() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    /** The screens nothing reaches open when launched directly. */
    @Test
    fun unreachedScreensOpen() {
        login()
        for (screen in listOf(AuthEntryActivity::class.java, BaseInfoActivity::class.java, FaceAuthActivity::class.java,
                PrepareForCaptureActivity::class.java, CaptureActivity::class.java, UploadActivity::class.java,
                CardBagActivity::class.java, VipCardActivity::class.java, MyInvoiceActivity::class.java,
                ExperienceActivity::class.java, CashPledgeActivity::class.java, CommentActivity::class.java)) {
            val activity: Activity = start(screen)
            assertEquals(screen, top.javaClass)
            assertFalse(activity.isFinishing)
        }
    }

    /** With the camera allowed, the ID-card capture opens the camera and its button goes on to the upload. */
    @Test
    fun captureGoesOnToUpload() {
        login()
        start(CaptureActivity::class.java)
        click(R.id.takePicture)
        assertTrue(top is UploadActivity)
    }
}
