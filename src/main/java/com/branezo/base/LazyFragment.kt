package com.branezo.base

/**
 * 懒加载帮助类，
 */
class LazyFragment : BaseFragment() {
    private var isFirstLoad = true
    private var isVisibleToUser = false
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Visible only when both the pager hint and the hidden state agree.
        this.isVisibleToUser = isVisibleToUser && !isHidden
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isVisibleToUser = !hidden && userVisibleHint
    }

    override fun onResume() {
        super.onResume()
        if (isVisibleToUser) {
            // lazyLoad runs once, on the first visible resume. onShow runs on every visible
            // resume.
            if (isFirstLoad) {
                lazyLoad()
                isFirstLoad = false
            }
            onShow()
        }
    }


    override fun onPause() {
        super.onPause()
        // After a pause, onShow waits until visibility is reported again.
        isVisibleToUser = false
    }

    protected fun lazyLoad() {}
    protected fun onShow() {}
}
