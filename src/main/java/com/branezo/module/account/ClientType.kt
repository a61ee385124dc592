/*
 * Integer codes for client platforms: 1 marks Android, 2 marks iOS.
 */
package com.branezo.module.account

interface ClientType {
    companion object {
        /**
         * Android客户端
         */
        const val ANDROID = 1

        /**
         * iOS客户端
         */
        const val IOS = 2
    }
}
