/*
 * Shows a camera preview for face capture, tied to the activity lifecycle. Each resume asks for
 * the camera permission group and starts the preview once it is granted, and each stop turns the
 * preview off.
 */
package com.branezo.module.mine.face

import android.os.Bundle
import com.google.android.cameraview.CameraView
import com.branezo.base.BaseActivity
import com.branezo.module.mine.R
import com.branezo.view.AppToolbar
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission

class FaceAuthActivity: BaseActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_face_capture)
        init()
    }

    fun init(){
        findViewById<AppToolbar>(R.id.appToolbar).init("刷脸",object : AppToolbar.OnAppToolbarCallback{
            override fun onBackClick() {
                finish()
            }

        })

    }

    override fun onResume() {
        // The request runs on every resume, so the preview is started again after the stop in
        // onStop, for example when the screen comes back from the background.
        AndPermission.with(this).runtime().permission(
            Permission.Group.CAMERA)
            .onGranted(Action {
                findViewById<CameraView>(R.id.cameraView).start()
            }).onDenied(Action {
                // Closes the screen, or the next resume would ask again and again.
                finish()
            }).start()
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        findViewById<CameraView>(R.id.cameraView).stop()
    }
}
