/*
 * Declares a ViewModel whose only method, p, has an empty body.
 */
package com.branezo.module.account

import androidx.lifecycle.ViewModel

class LoginViewModel : ViewModel() {
    fun p(){

    }


}
