/*
 * Turns command-line arguments into a scripted session of the app under Robolectric. main joins
 * the arguments with newlines into the app.commands system property and runs AppSession's single
 * test through JUnitCore. The test reads the property back, grants every permission the manifest
 * requests, launches the launcher activity and carries out each command in order, settling after
 * each one. The process exits with 0 only when the session passed; each failure's trace is printed
 * to standard error.
 */
package com.branezo.testing

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.branezo.backend.smsCode
import com.branezo.backend.str
import org.junit.Test
import org.junit.runner.JUnitCore
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import kotlin.system.exitProcess

/**
 * The host runner: starts the backend stand-in, launches the app from its launcher under Robolectric and
 * performs the commands given, printing the screen after each:
 *   click:<id>  type:<id>:<text>  sms:<id>:<phone>  back  wait:<seconds>  start:<activity class>  shot:<file.png>  dump
 * Start command: see README.md.
 */
object RunApp {
    @JvmStatic
    fun main(args: Array<String>) {
        // The commands travel in a system property because JUnitCore creates the test class itself
        // and passes it no arguments.
        System.setProperty("app.commands", args.joinToString("\n"))
        val result = JUnitCore.runClasses(AppSession::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

/**
 * Native graphics make draw() paint real pixels for shot, and the qualifiers fix a 360x640dp xhdpi
 * screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppSession : AppTest() {
    @Test
    fun run() {
        // Blank lines are dropped. With no commands at all, the session only dumps the launched
        // screen.
        val commands = System.getProperty("app.commands").orEmpty().lines().filter { it.isNotBlank() }
        // The user allows what the app asks for, as on the device's permission dialog.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
            ?.let { shadowOf(app).grantPermissions(*it) }
        println("launching ${launch().javaClass.name}")
        settle()
        for (command in commands.ifEmpty { listOf("dump") }) {
            // A limit of 3 keeps any further colons in a type command's text, e.g. "type:edit:a:b"
            // types "a:b".
            val parts = command.split(":", limit = 3)
            // Resolves an id name within the app's package; getIdentifier returns 0 for unknown
            // names, and that becomes an error.
            fun id(name: String) = app.resources.getIdentifier(name, "id", app.packageName).takeIf { it != 0 }
                ?: error("no id $name")
            println("> $command")
            when (parts[0]) {
                "click" -> click(id(parts[1]))
                "type" -> type(id(parts[1]), parts[2])
                // The phone that receives the SMS: types the last code the backend sent to it.
                "sms" -> type(id(parts[1]), backend.smsCode(parts[2])?.str("Code") ?: error("no SMS code for ${parts[2]}"))
                "back" -> back()
                "wait" -> { val end = System.currentTimeMillis() + (parts[1].toDouble() * 1000).toLong(); while (System.currentTimeMillis() < end) settle(100, 1000) }
                "start" -> start(Intent().setClassName(app, parts[1]))
                "shot" -> shot(top.window.decorView, File(parts[1]))
                "dump" -> { println("[${top.javaClass.name}]"); dump(top.window.decorView, 0) }
                else -> error("unknown command $command")
            }
            // Settles again so that screens started or finished by the command are on the stack
            // before the next command runs.
            settle()
        }
    }

    private fun shot(root: View, file: File) {
        // The bitmap takes the decor view's laid-out size; createBitmap throws if either size is
        // zero.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Uses the absolute path so that even a bare file name has a parent folder to create.
        file.absoluteFile.parentFile.mkdirs()
        // PNG is lossless, so the quality argument of 100 is ignored.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("wrote ${file.absolutePath}")
    }

    private fun dump(v: View, depth: Int) {
        // A view that is not visible is skipped along with its whole subtree.
        if (v.visibility != View.VISIBLE) return
        // Only positive ids are looked up, and a name the resources cannot resolve is left out
        // instead of failing the dump.
        val id = if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
        val text = (v as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        // Each line is indentation by depth, then the class's simple name, then #id and the quoted
        // text when present, e.g. "  TextView #tvName" followed by its text.
        println("  ".repeat(depth) + v.javaClass.simpleName + (id?.let { " #$it" } ?: "") + text)
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }
}
