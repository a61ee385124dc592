/*
 * Supplies the update plugin with its new-version prompt: create builds a dialog that shows the
 * pending update's version and notes. Because it is an inner class, the dialog reads update and
 * calls sendDownloadRequest on the notifier that created it. Accepting starts the download and
 * dismisses the dialog. Declining ends the whole process, so the app cannot be used without
 * updating.
 */
package com.branezo.update

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.branezo.base.R
import org.lzh.framework.updatepluginlib.base.CheckNotifier
import org.lzh.framework.updatepluginlib.util.SafeDialogHandle

class CustomCheckNotifier : CheckNotifier() {

    override fun create(context: Activity): Dialog {
        return NewVersionDialog(context)
    }

    inner class NewVersionDialog(context: Context) : Dialog(context) {

        init {
            init()
        }

        private fun init() {
            // Back presses and outside taps cannot close the dialog, which leaves only the two
            // buttons.
            setCancelable(false)
            val root = LayoutInflater.from(context).inflate(R.layout.base_update_has_new_version_dialog, null)
            root.findViewById<TextView>(R.id.tvVersion).text = String.format("是否升级到%s版本？", update.versionName)
            root.findViewById<TextView>(R.id.tvContent).text = "更新内容\n\n" + update.updateContent


            root.findViewById<View>(R.id.btnUpdate).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    sendDownloadRequest()
                    SafeDialogHandle.safeDismissDialog(this@NewVersionDialog)
                }
            })
            root.findViewById<View>(R.id.btnIgnore).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    System.exit(0)
                }
            })


            setContentView(root)


            // Clears the window background and sizes the dialog to 80% of the screen width and 60%
            // of its height; for example, 1080×1920 gives 864×1152.
            val window = window
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent)
                val manager = window.windowManager
                val defaultDisplay = manager.defaultDisplay
                val params = window.attributes
                val size = Point()
                defaultDisplay.getSize(size)
                params.height = (size.y * 0.6).toInt()
                params.width = (size.x * 0.8).toInt()
                window.attributes = params
            }
        }
    }
}
