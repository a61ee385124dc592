/*
 * Declares two callbacks: one for a successful login, one to show the terms of service.
 */
package com.branezo.module.account

interface ILogin {
    fun loginSucceed()

    fun showTermsOfService()
}
