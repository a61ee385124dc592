/*
 * Holds one app version record as the update server returns it.
 */
package com.branezo.update

data class UpdateInfo(
        val AppType: Int,
        val Version: String,
        val InwardVersion: String,
        val VersionExplain: String,
        val DownloadLink: String,
        val MD5Value: String
)
