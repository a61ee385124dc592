/*
 * Base fragment with the same loading-dialog helpers as the activity, but attached to the child
 * fragment manager. It also gives subclasses a saveDataToArguments hook, run when the view is
 * destroyed and when state is saved.
 */
package com.branezo.base

import android.os.Bundle
import com.renrerel.rx.autoDisposeWith
import com.branezo.dialog.ILoading
import com.branezo.dialog.LoadingDialog
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * 基类Fragment
 */
open class BaseFragment : InitFragment() {

    private val mLoadingDialog: ILoading by lazy {
        customLoadingDialog()
    }

    open fun customLoadingDialog(): ILoading {
        return LoadingDialog()
    }

    /**
     * This can run twice in one teardown, from onSaveInstanceState and from onDestroyView, so
     * overrides should allow repeat calls.
     */
    open fun saveDataToArguments() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        saveDataToArguments()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveDataToArguments()
    }

    fun showLoadingDialog(msg: String? = "") {
        val fragment = mLoadingDialog.dialog()
        if (!fragment.isAdded) {
            if (!fragment.isVisible && !fragment.isRemoving) {
                // The child fragment manager ties the dialog to this fragment rather than to its
                // activity.
                mLoadingDialog.showLoading(childFragmentManager, msg ?: "")
            }
        }
    }

    /**
     * 加载完成时，关闭等待对话框
     */
    fun dismissLoadingDialog(delay: Long = 300) {
        fun dismiss() {
            if(mLoadingDialog.dialog().isVisible){
                mLoadingDialog.dismissLoading()
            }
        }
        if (delay > 0) {
            // doOnTerminate runs dismiss when the timer completes or fails, but not when the
            // subscription is disposed.
            Flowable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate { dismiss() }
                .autoDisposeWith(this)
                .subscribe()
        } else {
            dismiss()
        }

    }

}
