/*
 * Removes a stored payment method by signing the region, id and token with ConfigHolder.encoder,
 * encrypting the token with Base64Codec, and posting both under StateHolder.label. The result
 * carries the server status on HTTP success, otherwise the HTTP code.
 */
package app.paymethod

import app.settings.ByteCodec
import app.settings.ByteUtils
import app.settings.ConfigHolder
import app.settings.Settings
import app.settings.StateHolder
import app.ui.Base64Codec
import ru.cyvezo.transport.api.helpers.ApiService
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.paymethod.PaymethodRemoveRequestBody

class PaymethodRemoveRepo(private val apiService: ApiService) : PaymethodRemoveRequest
{
	override suspend fun removePaymethod(paymethodId: Int, token: String): ApiResponse<*>
	{
		// The signed text is a plain concatenation with no separator; region 7, id 12 and token
		// "ab" give "712ab".
		val signature = ConfigHolder.encoder.sign(Settings.region.toString() + paymethodId.toString() + token)
		val encryptedToken = ByteUtils.toBase64(Base64Codec.encrypt(ByteCodec.toBytes(token)))
		val bodyData = PaymethodRemoveRequestBody(paymethodId, encryptedToken)
		// StateHolder.label must be set before this call, or the !! throws.
		val response = apiService.removePaymethod(Settings.region, StateHolder.label!!, signature, bodyData)
		if(response.raw().isSuccessful)
		{
			return ApiResponse.result(response.body()!!.status)
		}
		else
		{
			return ApiResponse.result(response.raw().code)
		}
	}
}
