/*
 * Tests of the start flow: the splash shows an advert and a countdown and then opens MainActivity;
 * skipping goes there at once; and the update dialog appears only for a version newer than the
 * app's own.
 */
package com.branezo.hotelsharing

import android.widget.ImageView
import com.branezo.module.main.MainActivity
import com.branezo.testing.AppTest
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class StartTest : AppTest() {
    @Before
    fun locationGranted() = grantLocation()

    @Test
    fun launchShowsTheAdCountsDownAndOpensMain() {
        val splash = launch()
        assertTrue(splash is SplashActivity)
        waitFor { (splash.findViewById<ImageView>(R.id.imgAdvertising)).drawable != null }
        assertTrue(text(R.id.tvSkip).endsWith("秒跳过"))
        // Allows a longer wait, since the countdown has to run out first.
        waitFor(8_000) { top is MainActivity }
        assertTrue(splash.isDestroyed)
    }

    @Test
    fun skipOpensMainAtOnce() {
        launch()
        click(R.id.tvSkip)
        waitFor { top is MainActivity }
        // The splash must be gone, leaving MainActivity alone on the stack.
        assertEquals(1, stack.size)
    }

    @Test
    fun laterLaunchOffersANewerVersionOnly() {
        launch(); click(R.id.tvSkip)
        assertTrue(MMKV.defaultMMKV().getBoolean("HAS_FIRST_LAUNCH", false))
        // a later launch asks for the version: the app's own 1.0 is not offered, a newer 1.1 is
        val newer = backend.table("AppVersions").remove(1)
        start(MainActivity::class.java)
        settle()
        assertFalse(updateDialogShown())
        backend.table("AppVersions").add(newer)
        start(MainActivity::class.java)
        waitFor { top.window.decorView.rootView != null && updateDialogShown() }
    }

    /**
     * Checks only the most recent dialog's tvVersion text; false when there is no dialog or no
     * such view.
     */
    private fun updateDialogShown() =
        org.robolectric.shadows.ShadowDialog.getLatestDialog()?.findViewById<android.widget.TextView>(R.id.tvVersion)
            ?.text?.contains("1.1") == true
}
