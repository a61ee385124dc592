package com.branezo.testing

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.branezo.backend.Backend
import com.branezo.backend.Servers
import com.branezo.common.dao.AppDatabase
import com.branezo.common.dao.account.Account
import com.branezo.common.dao.account.User
import com.branezo.module.main.MainActivity
import com.renrerel.json.Json
import com.renrerel.AppActivityManager
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.LooperMode

/**
 * Base of the app's tests: the app as its users run it, on the backend stand-in, with the screens started
 * as Android would start them ([settle] follows startActivity, finish and activity results).
 */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
abstract class AppTest {
    val backend: Backend get() = Servers.backend
    val app get() = RuntimeEnvironment.getApplication()

    /** The screens, the newest last, each with the request code it was started for. */
    val stack = ArrayList<Pair<ActivityController<out Activity>, Int>>()
    val top: Activity get() = stack.last().first.get()

    @Before
    fun resetBackend() = backend.reset()

    @After
    fun resetStatics() {
        stack.reversed().forEach { runCatching { it.first.pause().stop().destroy() } }
        EventBus::class.java.getDeclaredField("defaultInstance").run { isAccessible = true; set(null, null) }
        AppDatabase::class.java.getDeclaredField("INSTANCE").run {
            isAccessible = true
            (get(null) as AppDatabase?)?.close()
            set(null, null)
        }
        resetLibraryStandIns()
        // The app's activity stack outlives a test's application: it starts empty, as on a new process.
        AppActivityManager.getAppManager().let { m ->
            m.javaClass.getDeclaredField("activities").run { isAccessible = true; (get(m) as MutableList<*>).clear() }
        }
    }

    /** Starts the launcher activity, as the device's launcher does. */
    fun launch(): Activity = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    /** Starts an activity of the manifest, as the activity manager does. */
    fun start(intent: Intent, requestCode: Int = -1): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        stack += Robolectric.buildActivity(cls, intent).setup() to requestCode
        idle()
        return top
    }

    fun <T : Activity> start(cls: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return start(Intent(app, cls)) as T
    }

    /** Runs the main looper's due tasks, moving its clock on by [millis] as real time passes. */
    fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis))

    /**
     * Runs the main looper until nothing more happens for a while: background work (network, Room) gets its
     * time, started activities are created, finished ones are destroyed and their results delivered.
     */
    fun settle(quietMillis: Long = 300, timeoutMillis: Long = 10_000) {
        val end = System.currentTimeMillis() + timeoutMillis
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < end) {
            idle(20)
            if (step()) quietSince = System.currentTimeMillis()
            else if (System.currentTimeMillis() - quietSince >= quietMillis) return
            Thread.sleep(20)
        }
    }

    /** Waits (running the main looper) until [condition] holds; fails after [timeoutMillis]. */
    fun waitFor(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMillis ms" }
            idle(20); step(); Thread.sleep(20)
        }
        settle()
    }

    private val started = java.util.Collections.newSetFromMap(java.util.IdentityHashMap<Intent, Boolean>())

    private fun step(): Boolean {
        var changed = false
        val requests = ArrayList<Pair<Intent, Int>>()
        stack.toList().forEach { (controller, _) ->
            while (true) {
                val forResult = shadowOf(controller.get()).nextStartedActivityForResult ?: break
                requests += forResult.intent to forResult.requestCode
            }
        }
        while (true) requests += (shadowOf(app).nextStartedActivity ?: break) to -1
        for ((intent, requestCode) in requests) {
            if (intent.component == null || !started.add(intent)) continue
            val cls = runCatching { Class.forName(intent.component!!.className) }.getOrNull() ?: continue
            @Suppress("UNCHECKED_CAST")
            stack += Robolectric.buildActivity(cls as Class<Activity>, intent).setup() to requestCode
            changed = true
        }
        val finished = stack.filter { it.first.get().isFinishing }
        for (entry in finished) {
            val index = stack.indexOf(entry)
            val activity = entry.first.get()
            entry.first.pause().stop().destroy()
            stack.removeAt(index)
            if (entry.second >= 0 && index > 0) {
                val result = shadowOf(activity)
                shadowOf(stack[index - 1].first.get()).receiveResult(
                    activity.intent, result.resultCode, result.resultIntent
                )
            }
            changed = true
        }
        return changed
    }

    fun view(id: Int): View = top.findViewById(id) ?: error("no view ${app.resources.getResourceEntryName(id)} on ${top.javaClass.simpleName}")

    fun click(id: Int) {
        view(id).performClick()
        settle()
    }

    fun type(id: Int, text: String) {
        (view(id) as TextView).text = text
        idle()
    }

    fun back() {
        top.onBackPressed()
        settle()
    }

    fun text(id: Int): String = (view(id) as TextView).text.toString()

    /** The seed user, stored in Room as a login leaves it. */
    fun login() = Account.login(Json.get().toObject<User>(backend.user(1).toString(), User::class.java))

    /** A device where the location was granted before, so the main screen puts no permission screen on top. */
    fun grantLocation() = shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    /** The main screen, with the location granted. */
    fun startMain(): MainActivity {
        grantLocation()
        return start(MainActivity::class.java)
    }

    /** The rows a list shows, laid out on a tall screen. */
    fun rows(list: View): List<View> = (list as RecyclerView).run {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 8000)
        children.toList()
    }
}

/** The static state of the library stand-ins, cleared between tests as a new process would have it. */
private fun resetLibraryStandIns() {
    com.billy.cc.core.component.CC.reset()
    runCatching { com.tencent.mmkv.MMKV.defaultMMKV().clearAll() }
}
