/*
 * Camera preview screen that leads to the upload screen. onResume requests camera permission and
 * starts the preview, onStop stops it, and the capture button opens UploadActivity. The activity
 * is its own click listener and picks the action by the clicked view's id.
 */
package com.branezo.module.mine.idcard

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.android.cameraview.CameraView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.branezo.base.BaseActivity
import com.branezo.module.mine.R
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission

class CaptureActivity : BaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_idcard_capture)
    }

    override fun onResume() {
        super.onResume()
        AndPermission.with(this)
            .runtime()
            .permission(Permission.Group.CAMERA)
            .onGranted {
                findViewById<CameraView>(R.id.cameraView).start()
            }.onDenied {
                // Closes the screen, or the next resume would ask again and again.
                finish()
            }.start()

        // This is registered in onResume, so it runs on each resume, and the new registration
        // replaces the earlier one.
        findViewById<FloatingActionButton>(R.id.takePicture).setOnClickListener(this)
    }

    override fun onStop() {
        super.onStop()

        findViewById<CameraView>(R.id.cameraView).stop()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.takePicture ->{
                val cameraView = findViewById<CameraView>(R.id.cameraView)
                // A click while the camera is not open, such as before permission is granted, does
                // nothing. Otherwise UploadActivity opens, and the intent carries no extras.
                if(cameraView.isCameraOpened){
                    startActivity(
                        Intent(
                            this,
                            UploadActivity::class.java
                        )
                    )
                }
            }
        }
    }

}
