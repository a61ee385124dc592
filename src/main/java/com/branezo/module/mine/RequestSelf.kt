/*
 * Request body carrying only the login name, used by SelfViewModel to fetch the user's own
 * profile.
 */
package com.branezo.module.mine

import com.branezo.network.entity.BaseRequest

data class RequestSelf constructor(val LoginName: String) : BaseRequest()
