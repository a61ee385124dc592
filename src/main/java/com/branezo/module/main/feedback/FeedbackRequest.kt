/*
 * Request body for the feedback call; Type defaults to 1 unless the caller passes one.
 */
package com.branezo.module.main.feedback

import com.branezo.network.entity.BaseRequest

data class FeedbackRequest(
        val UserID: Long,
        val Suggest: String,
        val Type: Int = 1,
        val Email: String,
        val Phone: String
) : BaseRequest()
