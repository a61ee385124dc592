package com.branezo.module.mine

import com.branezo.base.BaseActivity

/**
 * mine 模块内部使用
 */
internal class InternalBaseActivity : BaseActivity()
