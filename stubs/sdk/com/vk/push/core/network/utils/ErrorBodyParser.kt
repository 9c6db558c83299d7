// Stand-in of the VK push client SDK for this machine (no RuStore/VK host apps here).
package com.vk.push.core.network.utils

import com.vk.push.core.network.model.ResponseError
import org.json.JSONObject

/** True when a VKPNS reply body is an error object: {"error": {"code", "message", "status"}}. */
internal fun String.hasErrorBody(): Boolean =
    runCatching { JSONObject(this).optJSONObject("error") != null }.getOrDefault(false)

/** Reads the error object of a VKPNS reply body. */
internal fun String.parseErrorResponse(): ResponseError =
    JSONObject(this).getJSONObject("error").let {
        ResponseError(it.optInt("code"), it.optString("message"), it.optString("status"))
    }
