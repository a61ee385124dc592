/*
 * Works out real visibility from the user-visible hint together with the hidden state. On the
 * first visible resume it calls lazyLoad once. It calls onShow on every visible resume.
 */
package com.branezo.base

/**
 * 懒加载帮助类，
 */
open class LazyFragment : BaseFragment() {
    private var isFirstLoad = true
    private var isVisibleToUser = false
    /**
     * Hint and hidden changes only update the flag; loading waits for onResume.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser && !isHidden
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isVisibleToUser = !hidden && userVisibleHint
    }

    override fun onResume() {
        super.onResume()
        isVisibleToUser = userVisibleHint && !isHidden
        if (isVisibleToUser) {
            if (isFirstLoad) {
                lazyLoad()
                // Cleared only after lazyLoad returns, so an exception there lets the next visible
                // resume retry.
                isFirstLoad = false
            }
            onShow()
        }
    }


    override fun onPause() {
        super.onPause()
        // After a pause, visibility is evaluated again on the next resume.
        isVisibleToUser = false
    }

    protected open fun lazyLoad() {}
    protected open fun onShow() {}
}
