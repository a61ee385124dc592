package com.ixritor.widget.photo

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import java.io.File
import java.io.FileOutputStream

/**
 * Takes a photo with the camera app and crops it to the centred square, for avatars. The result
 * comes back through a fragment without a view added to the listener's activity, so the activity
 * needs no result forwarding.
 */
class SimpleRxGalleryFinal private constructor() {

    interface RxGalleryFinalCropListener {
        fun onCropSuccess(uri: Uri?)

        fun onCropError(errorMessage: String)

        fun onCropCancel()

        fun getSimpleActivity(): Activity
    }

    private var listener: RxGalleryFinalCropListener? = null

    fun init(listener: RxGalleryFinalCropListener): SimpleRxGalleryFinal {
        this.listener = listener
        return this
    }

    fun openCamera() {
        val listener = listener ?: return
        val activity = listener.getSimpleActivity() as? FragmentActivity
        if (activity == null) {
            listener.onCropError("需要 FragmentActivity")
            return
        }
        activity.supportFragmentManager.beginTransaction()
            .add(CameraFragment().also { it.listener = listener }, CameraFragment.TAG)
            .commitNow()
    }

    internal class CameraFragment : Fragment() {
        var listener: RxGalleryFinalCropListener? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // A recreated fragment has lost its listener, but the camera app is already open: its
            // result comes back here and goes to the listener found then (see finish).
            if (savedInstanceState != null) return
            try {
                @Suppress("DEPRECATION")
                startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA)
            } catch (e: ActivityNotFoundException) {
                finish { it.onCropError("没有可用的相机") }
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            @Suppress("DEPRECATION")
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode != REQUEST_CAMERA) return
            if (resultCode != Activity.RESULT_OK) {
                finish { it.onCropCancel() }
                return
            }
            // Without EXTRA_OUTPUT the camera app returns its picture as the "data" extra.
            @Suppress("DEPRECATION")
            val photo = data?.extras?.get("data") as? Bitmap
            if (photo == null) {
                finish { it.onCropError("未取得照片") }
                return
            }
            val side = minOf(photo.width, photo.height)
            val square = Bitmap.createBitmap(photo, (photo.width - side) / 2, (photo.height - side) / 2, side, side)
            val file = File(requireContext().cacheDir, "crop_${System.currentTimeMillis()}.jpg")
            try {
                FileOutputStream(file).use { square.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                finish { it.onCropSuccess(Uri.fromFile(file)) }
            } catch (e: Exception) {
                finish { it.onCropError(e.message ?: "保存照片失败") }
            }
        }

        private fun finish(report: (RxGalleryFinalCropListener) -> Unit) {
            // After recreation the listener is the activity or one of its fragments, if any is one.
            (listener ?: activity as? RxGalleryFinalCropListener ?: findListener(parentFragmentManager))?.let(report)
            remove()
        }

        private fun findListener(fm: FragmentManager): RxGalleryFinalCropListener? = fm.fragments.asSequence()
            .mapNotNull { it as? RxGalleryFinalCropListener ?: findListener(it.childFragmentManager) }.firstOrNull()

        private fun remove() {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }

        companion object {
            const val TAG = "SimpleRxGalleryFinal"
            const val REQUEST_CAMERA = 0x5a1
        }
    }

    companion object {
        private val instance by lazy { SimpleRxGalleryFinal() }

        fun get(): SimpleRxGalleryFinal = instance
    }
}
