/*
 * Drives the account screens through the main activity's logged-out tab bar: password and SMS-code
 * login, registration, password reset and logout. Each test checks the stored user from
 * Account.user() and the backend's tables. Before each test, openMain starts the main screen. The
 * test then taps a tab, types and clicks, and waits with waitFor for the activity stack, a toast
 * or a backend row to change. SMS codes are read back from the backend's SmsCodes rows, so a code
 * must be requested before it can be typed.
 */
package com.branezo.module.account

import android.view.View
import androidx.core.view.children
import com.branezo.backend.str
import com.branezo.common.dao.account.Account
import com.branezo.module.main.MainActivity
import com.branezo.testing.AppTest
import com.google.android.material.tabs.TabLayout
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

class AccountTest : AppTest() {
    /**
     * The tests expect this phone to belong to user 1, who is already registered, so login yields
     * ID 1 and registering it is refused.
     */
    private val phone = "13800000000"

    @Before
    fun openMain() {
        startMain()
    }

    /**
     * Clicks the tab's custom view rather than selecting the tab; the !! make a missing tab or
     * custom view fail the test at once.
     */
    private fun tab(layout: Int, index: Int) {
        (view(layout) as TabLayout).getTabAt(index)!!.customView!!.performClick()
        settle()
    }

    /**
     * The default matches user 1's stored password, which resetWithAWrongCodeTellsWhy asserts, so
     * logIn() succeeds and logIn("654321") fails until a reset.
     */
    private fun logIn(password: String = "123456") {
        type(R.id.etPhone, phone); type(R.id.etPassword, password); click(R.id.btnNext)
    }

    /**
     * Rows are re-read on every call: the last match is the newest code, and the count grows by
     * one per send, which the countdown test relies on.
     */
    private fun codes(phone: String) = backend.rows("SmsCodes").filter { it.str("MobilePhone") == phone }

    /** Asks for a code on the screen shown and types the one the stand-in "sent". */
    private fun typeSmsCode(phone: String) {
        type(R.id.etPhone, phone); click(R.id.tvGetSmsCode)
        // Waits for the row rather than a toast, because typing needs the code to exist.
        waitFor { codes(phone).isNotEmpty() }
        type(R.id.etSmsCode, codes(phone).last().str("Code")!!)
    }

    /**
     * Only the latest toast is compared, so an earlier toast with other text does not end the
     * wait.
     */
    private fun toast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    @Test
    fun passwordLoginStoresTheUserAndSwitchesTheTabs() {
        tab(R.id.tabLayoutUnLogin, 0)
        assertTrue(top is LoginActivity)
        logIn()
        // Both conditions are needed: MainActivity can be on top before the logged-in tab bar is
        // shown.
        waitFor { top is MainActivity && view(R.id.tabLayout).visibility == View.VISIBLE }
        assertEquals(1L, Account.user()!!.ID)
        assertEquals(View.GONE, view(R.id.tabLayoutUnLogin).visibility)
    }

    @Test
    fun wrongPasswordIsRefusedAndNothingStored() {
        tab(R.id.tabLayoutUnLogin, 0)
        logIn("654321")
        // A refused login must leave no stored user and stay on LoginActivity.
        toast("密码错误")
        assertNull(Account.user())
        assertTrue(top is LoginActivity)
    }

    @Test
    fun emptyPasswordStopsTheRequest() {
        tab(R.id.tabLayoutUnLogin, 0)
        type(R.id.etPhone, phone); click(R.id.btnNext)
        // A fixed settle is used because nothing should arrive; a count of one shows no later
        // toast followed the validation message.
        settle(1000)
        assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast())
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun smsCodeLogin() {
        tab(R.id.tabLayoutUnLogin, 0)
        click(R.id.tvLoginByMsgCode)
        typeSmsCode(phone); click(R.id.btnNext)
        waitFor { top is MainActivity }
        assertEquals(1L, Account.user()!!.ID)
    }

    @Test
    fun wrongOrExpiredCodeIsRefused() {
        tab(R.id.tabLayoutUnLogin, 0)
        click(R.id.tvLoginByMsgCode)
        typeSmsCode(phone)
        val code = text(R.id.etSmsCode)
        // The "x" prefix guarantees a mismatch; afterwards, setting Expires to 0 on the newest row
        // makes the correct code fail for expiry instead.
        type(R.id.etSmsCode, "x$code"); click(R.id.btnNext)
        toast("验证码错误")
        codes(phone).last().addProperty("Expires", 0)
        type(R.id.etSmsCode, code); click(R.id.btnNext)
        toast("验证码已过期")
        assertNull(Account.user())
    }

    @Test
    fun countdownHoldsTheCodeButtonUntilItEnds() {
        val clock = TestScheduler()
        // With every computation timer on this clock, the countdown moves only when the test
        // advances it.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            tab(R.id.tabLayoutUnLogin, 0)
            click(R.id.tvLoginByMsgCode)
            type(R.id.etPhone, phone); click(R.id.tvGetSmsCode)
            waitFor { codes(phone).size == 1 && ShadowToast.getTextOfLatestToast() == "短信验证码发送成功" }
            // triggerActions runs the tasks due at time zero, so the first countdown text is shown
            // before any time passes.
            clock.triggerActions(); idle()
            assertEquals("60秒后重新获取", text(R.id.tvGetSmsCode))
            clock.advanceTimeBy(59, TimeUnit.SECONDS); idle()
            // At 59 seconds the button is still held, so this click must not add a second code.
            click(R.id.tvGetSmsCode); settle(1000)
            assertEquals(1, codes(phone).size)
            // The 60th second ends the countdown; the button text returns and the next click sends
            // code number two.
            clock.advanceTimeBy(1, TimeUnit.SECONDS); idle()
            assertEquals("发送动态码", text(R.id.tvGetSmsCode))
            click(R.id.tvGetSmsCode)
            waitFor { codes(phone).size == 2 }
        } finally {
            // Resetting in finally gives later tests the normal schedulers even when an assertion
            // fails.
            RxJavaPlugins.reset()
        }
    }

    @Test
    fun registerWithSmsCode() {
        tab(R.id.tabLayoutUnLogin, 2)
        assertTrue(top is RegisterActivity)
        typeSmsCode("13900000000"); type(R.id.etPassword, "abc123"); click(R.id.btnNext)
        waitFor { top is MainActivity }
        assertEquals("13900000000", Account.user()!!.MobilePhone)
        // Registration must append a Users row holding the typed password.
        assertEquals("abc123", backend.table("Users").last().asJsonObject.str("Password"))
    }

    @Test
    fun registeredPhoneIsRefused() {
        tab(R.id.tabLayoutUnLogin, 2)
        typeSmsCode(phone); type(R.id.etPassword, "abc123"); click(R.id.btnNext)
        toast("该手机号已注册")
        assertNull(Account.user())
    }

    @Test
    fun resetPasswordThenLogInWithIt() {
        tab(R.id.tabLayoutUnLogin, 0)
        click(R.id.tvRetrievePassword)
        assertTrue(top is ResetPasswordActivity)
        typeSmsCode(phone); type(R.id.etPassword, "654321"); click(R.id.btnNext)
        // A stack of one shows that the reset screen and the main screen below it are finished and
        // only LoginActivity remains.
        waitFor { stack.size == 1 && top is LoginActivity }
        logIn("654321")
        waitFor { top is MainActivity && Account.user() != null }
        // Tab 2 of the logged-in bar leads to the second reset, which must end the same way.
        tab(R.id.tabLayout, 2); click(R.id.tvResetPassword)
        typeSmsCode(phone); type(R.id.etPassword, "abc123"); click(R.id.btnNext)
        waitFor { stack.size == 1 && top is LoginActivity }
        logIn("abc123")
        waitFor { top is MainActivity && Account.user() != null }
    }

    @Test
    fun resetWithAWrongCodeTellsWhy() {
        tab(R.id.tabLayoutUnLogin, 0)
        click(R.id.tvRetrievePassword)
        typeSmsCode(phone)
        type(R.id.etSmsCode, "x" + text(R.id.etSmsCode)); type(R.id.etPassword, "654321"); click(R.id.btnNext)
        toast("验证码错误")
        assertTrue(top is ResetPasswordActivity)
        // A refused reset must leave user 1's password unchanged.
        assertEquals("123456", backend.user(1)!!.str("Password"))
    }

    @Test
    fun logoutClearsTheUserAndASecondLoginWorks() {
        tab(R.id.tabLayoutUnLogin, 0)
        logIn()
        waitFor { top is MainActivity }
        click(R.id.tvLogout)
        waitFor { stack.size == 1 && top is LoginActivity }
        assertNull(Account.user())
        logIn()
        waitFor { top is MainActivity && Account.user() != null }
        (view(R.id.tabLayout) as TabLayout).run {
            // Each tab must hold exactly one child with a tabText view, so the second login does
            // not add another tab view to any tab.
            assertEquals(List(tabCount) { 1 }, List(tabCount) { i -> getTabAt(i)!!.view.children.count { it.findViewById<View>(R.id.tabText) != null } })
        }
    }
}
