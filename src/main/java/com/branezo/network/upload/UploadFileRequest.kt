/*
 * Upload payload made of a login name and a file string. toMultipartBody signs and serializes it.
 */
package com.branezo.network.upload

import com.branezo.network.entity.BaseRequest

data class UploadFileRequest(val LoginName: String, val File: String) : BaseRequest()
