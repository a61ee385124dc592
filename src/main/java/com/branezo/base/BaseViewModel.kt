package com.branezo.base

import androidx.lifecycle.ViewModel

/**
 * 基类ViewModel
 */
open class BaseViewModel : ViewModel()
